/*
 * Serves live and replay chat for one livestream as LiveData and Flow. In the live path,
 * getLiveMessages connects the websocket and subscribes once, after which each channel event
 * updates one or more LiveData fields. In the replay path, chat and action pages are fetched in
 * the background and stored by whole second. Each setCurrentPlayback call then rebuilds
 * _replayChat through getMessageAt, and applyActionsUntil re-applies pins and highlights, undoing
 * them after a backward seek. Both paths share the chats list.
 */
package com.velsalin.fireworklibrary.chat.data

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.velsalin.fireworklibrary.FireworkLiveStream
import com.velsalin.fireworklibrary.api.ChatRemoteDataSource
import com.velsalin.fireworklibrary.chat.WebsocketSourceInterface
import com.velsalin.fireworklibrary.chat.api.model.Action
import com.velsalin.fireworklibrary.data.Entity
import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.data.model.PinnedMessage
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.utils.MapperFactory
import com.velsalin.fireworklibrary.utils.MessageMapper
import com.velsalin.fireworklibrary.utils.PayloadEntityMapper
import com.velsalin.fireworklibrary.utils.PinnedMessageMapper
import java.util.Stack
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * liveStreamId is sent with every paged history request; the websocket source is used as given,
 * and this class only connects, pushes to and disconnects it.
 */
class ChatRepositoryImpl(private val websocketSource: WebsocketSourceInterface,
                         private val chatRemoteDataSource: ChatRemoteDataSource,
                         private val liveStreamId: String) : ChatRepository {

    /**
     * Bridges the websocket loop to the callbackFlow collectors, since the loop only holds a
     * nullable reference to the current callback.
     */
    interface EntityCallback {
        fun onEntity(entity: Entity)
    }

    companion object {
        /**
         * Milliseconds the event loop waits after each live chat message, so bursts reach the UI
         * at least this far apart.
         */
        private const val UI_CHAT_CONSUME_DELAY = 400L
    }

    private val messageMapper: MessageMapper = MapperFactory.messageMapper
    private val pinnedMessageMapper: PinnedMessageMapper = MapperFactory.pinnedMessageMapper
    private val payloadEntityMapper: PayloadEntityMapper = MapperFactory.payloadEntityMapper
    /**
     * Playback position in whole seconds, in the same units as the second keys of hashMapMessages;
     * each new value recomputes _replayChat.
     */
    private val currentPlayback = MutableLiveData<Int>()
    private val _liveChat = MutableLiveData<List<ChatMessage>>()
    /**
     * getMessageAt runs on every currentPlayback change and returns the shared chats list itself,
     * not a copy.
     */
    private val _replayChat: LiveData<List<ChatMessage>> = Transformations.map(currentPlayback) { getMessageAt(it) }
    private val _replayUrl = MutableLiveData<String>()
    private val _viewerCount = MutableLiveData<Int>()
    private val _heartCount = MutableLiveData<Int>()
    private val _username = MutableLiveData<String?>()
    private val _updateUsernameResult = MutableLiveData<String>()
    private val _livestream = MutableLiveData<Livestream>()
    private val _livestreamStatus = MutableLiveData<LiveStreamStatus>()
    private val _pinnedMessage = MutableLiveData<PinnedMessage?>()
    private val _highlightEntity = MutableLiveData<Entity?>()
    private val _unhighlightEntity = MutableLiveData<Entity?>()
    private val _enableEntity = MutableLiveData<Entity?>()
    /**
     * Set before the event channel is read and only ever set to true here, so subscribeToWebSocket
     * runs its loop at most once per instance, even if the channel was null.
     */
    private var isSubscribed = false

    fun connectWebSocket() {
        websocketSource.connect()
    }

    /**
     * Returns _liveChat at once; the connect and subscribe run 3000 ms later in the caller's scope
     * and are skipped if that scope is cancelled first. The launched coroutine then stays busy
     * consuming events until the channel ends.
     */
    override fun getLiveMessages(coroutineScope: CoroutineScope): LiveData<List<ChatMessage>> {
        coroutineScope.launch {
            delay(3000)
            connectWebSocket()
            subscribeToWebSocket()
        }
        return _liveChat
    }

    /**
     * The returned LiveData gets values only when setCurrentPlayback is called; seconds whose
     * pages have not arrived yet are simply empty.
     */
    override fun getReplayMessage(coroutineScope: CoroutineScope): LiveData<List<ChatMessage>> {
        coroutineScope.launch {
           getPastMessages()
        }
        return _replayChat
    }

    override fun prepareReplayActions(coroutineScope: CoroutineScope) {
        // Must have stored actions before applyActionsUntil can apply anything, since that method
        // reads only hashMapActions.
        coroutineScope.launch { getPastActions() }
    }

    override fun sendConnect(payload: Map<String, Any>) {
        websocketSource.pushMessage("connect", payload)
    }

    override fun sendUpdateUsername(payload: Map<String, Any>) {
        // Copies the caller's map, so the pushed map is a separate mutable one.
        val data = mutableMapOf<String, Any>().apply { putAll(payload) }
        websocketSource.pushMessage("update_username", data)
    }

    override fun sendMessage(payload: Map<String, Any>) {
        val data = mutableMapOf<String, Any>().apply {
            // A fresh random message_id is set after putAll, so it replaces any message_id in the
            // payload.
            putAll(payload)
            set("message_id", UUID.randomUUID().toString())
        }
        websocketSource.pushMessage("message", data)
    }

    override fun sendHeartbeat() {
        websocketSource.pushMessage("heart", mutableMapOf<String, Any>())
    }

    override fun getLivestreamStatus(): LiveData<LiveStreamStatus> {
        return _livestreamStatus
    }

    override fun getHighlightEntity(): LiveData<Entity?> {
        return _highlightEntity
    }

    override fun getUnhighlightEntity(): LiveData<Entity?> {
        return _unhighlightEntity
    }

    override fun getPinnedMessage(): LiveData<PinnedMessage?> {
        return _pinnedMessage
    }

    override fun getViewerCount(): LiveData<Int> {
        return _viewerCount
    }

    override fun getHeartCount(): LiveData<Int> {
        return _heartCount
    }

    override fun getUpdateUsernameResult(): LiveData<String> {
        return _updateUsernameResult
    }

    override fun getUsername(): LiveData<String?> {
        return _username
    }

    override fun getReplayUrl(): LiveData<String> {
        return _replayUrl
    }

    override fun setCurrentPlayback(atTime: Int) {
        // LiveData.setValue must be called on the main thread.
        currentPlayback.value = atTime
    }

    /**
     * Each field holds at most one collector's callback. A second collector of the same flow
     * replaces the first, and whichever flow closes sets the field back to null.
     */
    var enabledEntityCallback: EntityCallback? = null
    var disabledEntityCallback: EntityCallback? = null
    override fun getEnabledEntity(): Flow<Entity> = callbackFlow {
        enabledEntityCallback = object : EntityCallback {
            override fun onEntity(entity: Entity) {
                // trySendBlocking blocks the websocket loop while the flow buffer is full; a
                // closed channel is ignored.
                trySendBlocking(entity).onFailure { }
            }
        }
        awaitClose {
            enabledEntityCallback = null
        }
    }

    override fun getDisabledEntity(): Flow<Entity> = callbackFlow {
        disabledEntityCallback = object : EntityCallback {
            override fun onEntity(entity: Entity) {
                trySendBlocking(entity).onFailure { }
            }
        }
        awaitClose {
            disabledEntityCallback = null
        }
    }

    override fun disconnect() {
        websocketSource.disconnect()
    }

    private suspend fun subscribeToWebSocket() {
        if (isSubscribed) return
        isSubscribed = true
        // consumeEach reads events until the channel closes and cancels it afterwards. A null
        // channel skips the loop.
        websocketSource.getEventChannel()?.let { websocketEvents ->
            websocketEvents.consumeEach { clientEvent ->
                val data = clientEvent.payload
                if (data != null) {
                    when (clientEvent.eventType) {
                        "highlight_entity" -> {
                            // The entity map sits under the event's payload key; an event without
                            // it leaves the current highlight as it is.
                            data["payload"]?.let {
                                _highlightEntity.value =
                                    payloadEntityMapper.toEntity(it as Map<String, Any>)
                            }
                        }
                        "unhighlight_entity" -> _highlightEntity.value = null
                        "start_live_stream" -> {
                            _livestreamStatus.value = LiveStreamStatus.ACTIVE
                        }
                        "complete_live_stream" -> {
                            // The live list is emptied and reposted before the status turns to
                            // REPLAY, so observers see an empty chat first.
                            chats.clear()
                            _liveChat.value  = chats
                            // The replay URL is read from live_stream_detail.replay.url and is
                            // only posted when present, keeping any earlier URL otherwise.
                            var as_map = (data["live_stream_detail"]) as? Map<String, Any>
                            var replay = as_map?.get("replay") as? Map<String, Any>
                            if (replay?.get("url") != null) {
                                _replayUrl.value = replay?.get("url") as String?
                            }
                            _livestreamStatus.value = LiveStreamStatus.REPLAY
                        }
                        "pause_live_stream" -> {
                            _livestreamStatus.value = LiveStreamStatus.PAUSED
                        }
                        "resume_live_stream" -> {
                            _livestreamStatus.value = LiveStreamStatus.ACTIVE
                        }
                        "pin_message" -> {
                            data["payload"]?.let {
                                _pinnedMessage.value =
                                    pinnedMessageMapper.toPinnedMessage(
                                        it as Map<String, Any>
                                    )
                            }
                        }
                        "unpin_message" -> _pinnedMessage.value = null
                        "enable_entity" -> {
                            // return@consumeEach ends handling of this one event only, not the
                            // loop. It is taken when entity_id is missing or not a String.
                            val entityId =
                                (data["payload"] as? Map<*, *>)?.get("entity_id") as? String
                                    ?: return@consumeEach
                            // The elvis branch is only reached when no collector is registered,
                            // because onEntity returns Unit.
                            enabledEntityCallback?.onEntity(
                                Entity(
                                    type = "product",
                                    entityId = entityId
                                )
                            ) ?: return@consumeEach
                        }
                        "disable_entity" -> {
                            val entityId =
                                (data["payload"] as? Map<*, *>)?.get("entity_id") as? String
                                    ?: return@consumeEach
                            disabledEntityCallback?.onEntity(
                                Entity(
                                    type = "product",
                                    entityId = entityId
                                )
                            ) ?: return@consumeEach
                        }
                        "update_username_ok" -> {
                            // On success the message field carries the new username, and an empty
                            // result string marks success for getUpdateUsernameResult observers.
                            _username.value = data["message"] as String
                            _updateUsernameResult.value = ""
                        }
                        "update_username_error" -> {
                            _updateUsernameResult.value = data["message"] as String
                        }
                        "join_reply" -> {
                            _username.value = data["username"] as String
                        }
                        "join_batch" -> {
                            // Counts are cast to Double and then truncated, so a value of 12.0
                            // becomes 12.
                            val viewerCount = data["viewers_count"] as Double
                            _viewerCount.value = viewerCount.toInt()
                        }
                        "heart_batch" -> {
                            val heartCount = data["batch_count"] as Double
                            _heartCount.value = heartCount.toInt()
                        }
                        "message" -> {
                            // Only this branch catches errors; a mapping failure is logged and the
                            // message is dropped.
                            try {
                                val message = messageMapper.toChatMessage(data)
                                // Messages sent by the current username are also reported to
                                // FireworkLiveStream.onChatMessage, besides being shown.
                                if (message.from == _username.value) {
                                    FireworkLiveStream.onChatMessage(
                                        message.id,
                                        message.from,
                                        message.message
                                    )
                                }
                                // The same chats list instance is appended and reposted each time.
                                chats.add(message)
                                _liveChat.value = chats
                                delay(UI_CHAT_CONSUME_DELAY)
                            } catch (t: Throwable) {
                                Log.e("MESSAGE", t.message ?: "")
                            }
                        }
                    }
                }
            }
        }
    }

    private suspend fun getPastActions() {
        // Pages are fetched until nextPage is null, with a 1 s pause between requests.
        do {
            val actions = chatRemoteDataSource.getActions(
                liveStreamId = liveStreamId,
                since = actionsSince
            )
            val pages = actions.nextPage
            // actionsSince falls back to 0.0 once there is no next page.
            actionsSince = pages?.since ?: 0.0
            for (action in actions.items) {
                // Keyed by whole second, so a later action in the same second replaces an earlier
                // one.
                hashMapActions[action.atTime.toInt()] = action
            }
            delay(1000)
        } while (actions.nextPage != null)
    }

    private suspend fun getPastMessages() {
        do {
            val messages = chatRemoteDataSource.getChats(
                liveStreamId = liveStreamId,
                since = since
            )
            val pages = messages.nextPage
            // Cursor for the next page; it is reset to 0.0 after the last page.
            since = pages?.since ?: 0.0
            for (message in messages.items) {
                // Messages are grouped by whole second, so each second keeps every message
                // fetched for it once, also when the pages are fetched again.
                hashMapMessages.getOrPut(message.atTime.toInt()) { linkedSetOf() }.add(message)
            }
            delay(1000)
        } while (messages.nextPage != null)
    }

    /**
     * Second of playback mapped to the messages fetched for it, in arrival order.
     */
    private val hashMapMessages = HashMap<Int, LinkedHashSet<ChatMessage>>()
    /**
     * Messages currently shown, shared by the live event loop and the replay rebuild.
     */
    private val chats = ArrayList<ChatMessage>()
    /**
     * First second whose actions have not yet been applied.
     */
    private var lastCheckedActionTime: Int = 0
    private val hashMapActions = HashMap<Int, Action>()
    /**
     * Applied actions with the latest on top, used to undo them after a backward seek.
     */
    private val actionStack: Stack<Action> = Stack()
    /**
     * First second whose messages have not yet been appended to chats in replay.
     */
    private var startTime: Int = 0
    private var since : Double = 0.0
    private var actionsSince : Double = 0.0

    // Applies replay actions up to the given playback time, undoing later ones after a backward seek.
    override fun applyActionsUntil(atTime: Int) {
        // Undo runs only when the newest applied action is later than the target. For example,
        // with actions at 5 (pin) and 20 (unpin) applied and a seek to 10, the action at 20 is
        // undone. With only the action at 5 applied, a seek from 31 to 10 skips the undo, and the
        // loop below from 31 to 10 is empty.
        if (!actionStack.isEmpty() && actionStack.peek().atTime.toInt() > atTime) {
            // time was changed before last checked point
            // so apply previous actions until new atTime has been reached
            while (!actionStack.isEmpty()) {
                val action = actionStack.peek()
                // An action exactly at atTime is also undone, since the forward loop below applies
                // it again.
                if (action.atTime.toInt() >= atTime) {
                    actionStack.pop()
                    when (action.type) {
                        "pin_message" -> {
                            _pinnedMessage.value = null
                        }
                        "unpin_message" -> {
                            // Undoing an unpin brings back a pin built from the unpin action's own
                            // text, or an empty message.
                            _pinnedMessage.value = PinnedMessage(message = action.payload.text ?: "")
                        }
                        "highlight_entity" -> {
                            _highlightEntity.value = null
                        }
                        "unhighlight_entity" -> {
                            _highlightEntity.value =
                                Entity(type = "product", entityId = action.payload.id)
                        }
                    }
                } else {
                    break
                }
            }
            // The newest action still before the target is popped too, and the forward loop
            // restarts from its second to apply it again. In the example, the action at 5 is
            // popped, the loop runs over 5..10 and pins again. An empty stack restarts the scan
            // from 0.
            lastCheckedActionTime = if(actionStack.isNotEmpty()) actionStack.pop().atTime.toInt() else 0
        }
        // The range is empty when lastCheckedActionTime is past atTime, which happens on a repeat
        // call for the same second.
        for (i in lastCheckedActionTime..atTime) {
            val action = hashMapActions[i]
            if (action != null) {
                actionStack.push(action)
                when (action.type) {
                    "pin_message" -> {
                        action.payload.text?.let { message -> _pinnedMessage.value = PinnedMessage(message = message) }
                    }
                    "unpin_message" -> {
                        _pinnedMessage.value = null
                    }
                    "highlight_entity" -> {
                        // Only highlights of type product are shown; any other type clears the
                        // highlight.
                        if(action.payload.type == "product") {
                            _highlightEntity.value =
                                Entity(type = action.payload.type, entityId = action.payload.id)
                        } else {
                            _highlightEntity.value = null
                        }
                    }
                    "unhighlight_entity" -> {
                        _highlightEntity.value = null
                    }
                }
            }
        }
        // Marks every second up to atTime as handled, so the next forward call starts right after
        // it.
        lastCheckedActionTime = atTime + 1
    }

    // Returns the chat messages up to the given playback time, dropping newer ones after a backward seek.
    private fun getMessageAt(atTime: Int) : List<ChatMessage> {
        if(chats.size > 0) {
            val lastItem = chats.last()
            // Backward seek, or a repeat of the last message's second. For example, with messages
            // at 3, 7 and 12 and a seek to 8, the one at 12 is removed and startTime becomes 8;
            // the one at 7 stops the loop.
            if (lastItem.atTime >= atTime) {
                for (i in chats.size - 1 downTo 0) {
                    if (chats[i].atTime < atTime) break
                    chats.removeAt(i)
                    // Moves startTime to the second after the newest kept message, so later
                    // seconds are read again from hashMapMessages.
                    startTime = if (chats.size > 0) {
                        chats[chats.size - 1].atTime.toInt() + 1
                    } else {
                        0
                    }
                }
            }
        }
        // Skipped when startTime is past atTime, as on a second call with the same time, so no
        // second is appended twice.
        if(startTime <= atTime) {
            for (i in startTime..atTime) {
                if(hashMapMessages.containsKey(i)) {
                    chats.addAll(hashMapMessages[i]!!)
                }
            }
        }
        // Whatever happened above, the next call resumes after atTime; a forward call from 13 to
        // 15 appends seconds 13 through 15.
        startTime = atTime + 1
        return chats
    }
}
