/*
 * Builds a ViewModel by reflection. It passes the feed id, index, two shared view models and two
 * repositories held by this factory to the requested class's constructor.
 */
package com.velsalin.fireworklibrary.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.VideoViewModel
import com.velsalin.fireworklibrary.chat.data.ChatRepository
import com.velsalin.fireworklibrary.livestream.data.LivestreamRepositoryImpl

class LivestreamViewModelFactory(
    private val feedId: Int,
    private val index: Int,
    private val playbackViewModel: PlaybackViewModel,
    private val videoViewModel: VideoViewModel,
    private val livestreamRepositoryImpl: LivestreamRepositoryImpl,
    private val chatRepository: ChatRepository
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getConstructor needs a public constructor with exactly these six parameter types in this
        // order. Int::class.java is the primitive int, so the target must take non-null Int. A
        // missing constructor throws NoSuchMethodException, and exceptions thrown inside the
        // constructor arrive wrapped in InvocationTargetException.
        return modelClass.getConstructor(
            Int::class.java,
            Int::class.java,
            PlaybackViewModel::class.java,
            VideoViewModel::class.java,
            LivestreamRepositoryImpl::class.java,
            ChatRepository::class.java
        ).newInstance(
            feedId,
            index,
            playbackViewModel,
            videoViewModel,
            livestreamRepositoryImpl,
            chatRepository
        )
    }
}
