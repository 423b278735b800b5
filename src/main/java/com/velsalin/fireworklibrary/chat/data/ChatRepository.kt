/*
 * Declares the chat repository contract and its two factories. Outputs are LiveData and Flow
 * streams, and inputs are the send calls, which take their payload maps as given. Live and replay
 * loading are separate calls, each taking the coroutine scope its work runs in, while
 * setCurrentPlayback and applyActionsUntil take a playback time as a whole Int.
 * provideChatRepository gives each call a new socket source and a new history source, both keyed
 * by the same liveStreamId.
 */
package com.velsalin.fireworklibrary.chat.data

import androidx.lifecycle.LiveData
import com.velsalin.fireworklibrary.ServiceLocator
import com.velsalin.fireworklibrary.api.ChatRemoteDataSource
import com.velsalin.fireworklibrary.chat.WebsocketSource
import com.velsalin.fireworklibrary.data.Entity
import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.data.model.PinnedMessage
import com.velsalin.fireworklibrary.livestream.data.LivestreamRepositoryImpl
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** A live stream's chat and host actions: live over the socket, or replayed from the server's history. */
interface ChatRepository {
    fun getLiveMessages(coroutineScope: CoroutineScope): LiveData<List<ChatMessage>>
    fun getReplayMessage(coroutineScope: CoroutineScope): LiveData<List<ChatMessage>>
    fun prepareReplayActions(coroutineScope: CoroutineScope)
    fun sendConnect(payload: Map<String, Any>)
    fun sendUpdateUsername(payload: Map<String, Any>)
    fun sendMessage(payload: Map<String, Any>)
    fun sendHeartbeat()
    fun getLivestreamStatus(): LiveData<LiveStreamStatus>
    fun getHighlightEntity(): LiveData<Entity?>
    fun getUnhighlightEntity(): LiveData<Entity?>
    fun getPinnedMessage(): LiveData<PinnedMessage?>
    fun getViewerCount(): LiveData<Int>
    fun getHeartCount(): LiveData<Int>
    fun getUpdateUsernameResult(): LiveData<String>
    fun getUsername(): LiveData<String?>
    fun getReplayUrl(): LiveData<String>
    fun setCurrentPlayback(atTime: Int)
    fun getEnabledEntity(): Flow<Entity>
    fun getDisabledEntity(): Flow<Entity>
    fun disconnect()
    fun applyActionsUntil(atTime: Int)
}

/** The chat of live stream [liveStreamId] on the SDK's one socket connection. */
fun provideChatRepository(liveStreamId: String): ChatRepository =
    ChatRepositoryImpl(WebsocketSource(ServiceLocator.getOrCreateChatService(), liveStreamId), ChatRemoteDataSource(), liveStreamId)

/**
 * Each call builds a new repository, so a caller that needs one shared instance must keep it.
 */
fun provideLivestreamRepository(liveStreamId: String): LivestreamRepositoryImpl = LivestreamRepositoryImpl(liveStreamId)
