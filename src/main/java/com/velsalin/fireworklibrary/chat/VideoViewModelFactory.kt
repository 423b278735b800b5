/*
 * Creates a ViewModel by reflection, handing the Application, Video and PlaybackViewModel held by
 * this factory to the requested class.
 */
package com.velsalin.fireworklibrary.chat

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.models.Video

class VideoViewModelFactory(
    private val application: Application,
    private val video: Video,
    private val playbackViewModel: PlaybackViewModel
    ) : ViewModelProvider.Factory {

    /**
     * getConstructor matches parameter types exactly. A constructor that declares a subclass of
     * Application or Video is not found, and NoSuchMethodException is thrown.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass
            .getConstructor(Application::class.java, Video::class.java, PlaybackViewModel::class.java)
            .newInstance(
                application,
                video,
                playbackViewModel
            )
    }
}
