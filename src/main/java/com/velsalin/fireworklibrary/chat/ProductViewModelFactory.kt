/*
 * Creates a ViewModel by reflection from a VideoViewModel and an optional LivestreamViewModel.
 */
package com.velsalin.fireworklibrary.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velsalin.fireworklibrary.VideoViewModel
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel

class ProductViewModelFactory(
    private val videoViewModel: VideoViewModel,
    private val livestreamViewModel: LivestreamViewModel?
): ViewModelProvider.Factory {

    /**
     * Looks up a public constructor taking exactly these two types. A null livestreamViewModel is
     * passed as is, so the constructor's second parameter must accept null.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass
            .getConstructor(VideoViewModel::class.java, LivestreamViewModel::class.java).newInstance(
                videoViewModel,
                livestreamViewModel
            )
    }

}
