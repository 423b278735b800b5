/*
 * Builds the UI state for one livestream video in a feed. It takes the Video from the
 * VideoViewModel, refreshes it from the livestream repository, and keeps product availability, the
 * highlighted entity, the pinned message, the counts and the status in sync with the chat
 * repository's streams. Most public LiveData are derived from currentLivestreamStatus, combined
 * with userActive and the product list, so a status change from chat or a tap to enter reaches
 * button visibility, chat and the playback URL. applyLivestream writes fetched data into both the
 * shared Video and the mediator inputs.
 */
package com.velsalin.fireworklibrary.livestream.viewmodels

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsalin.fireworklibrary.FireworkLiveStream
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.VideoViewModel
import com.velsalin.fireworklibrary.chat.data.ChatRepository
import com.velsalin.fireworklibrary.livestream.data.LivestreamRepositoryImpl
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.Video
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Every fetch and collector is launched in viewModelScope, so all of them are cancelled when this
 * ViewModel is cleared.
 */
class LivestreamViewModel(
    private val feedId: Int,
    private val index: Int = 0,
    private val playbackViewModel: PlaybackViewModel,
    val videoViewModel: VideoViewModel,
    livestreamRepositoryImpl: LivestreamRepositoryImpl,
    val chatRepository: ChatRepository
) : ViewModel() {

    lateinit var video: Video

    init {
        // This must run before the property initializers below, which read video.livestream. Kotlin
        // runs init blocks and initializers in declaration order.
        video = videoViewModel.video

        viewModelScope.launch {
            // Until this fetch completes, the UI state comes only from video.livestream and the chat
            // streams.
            val livestream = livestreamRepositoryImpl.fetchLivestream()
            // applyLivestream sets LiveData values, which needs the main thread; viewModelScope
            // runs on the main dispatcher by default.
            applyLivestream(livestream)
        }

        // Mark removed products as unavailable
        viewModelScope.launch {
            // Each disabled entity id is marked unavailable as it arrives; this coroutine stays
            // suspended in collect for as long as the flow keeps emitting.
            chatRepository.getDisabledEntity().collect { entity ->
                videoViewModel.markProductUnavailable(entity.entityId)
            }
        }

        // Mark added products as available
        viewModelScope.launch {
            chatRepository.getEnabledEntity().collect { entity ->
                videoViewModel.markProductAvailable(entity.entityId)
            }
        }

    }

    /**
     * Whether the chat feature is enabled for this livestream
     */
    private val _enableChatFeature = MutableLiveData<Boolean>(false)
    val enableChatFeature: LiveData<Boolean>
        get() = _enableChatFeature

    /**
     * Entity that is currently in highlight/focus
     */
    // can be both streamed/manually set
    private val highlightEntityInput = MutableLiveData<String?>()
    /**
     * Whichever source emitted last wins. A highlight from chat sets its id, an unhighlight event
     * clears the value to null whatever its payload, and highlightEntityInput, fed by
     * applyLivestream, overrides both.
     */
    private val _highlightEntity = MediatorLiveData<String?>().apply {
        addSource(chatRepository.getHighlightEntity()) { highlightEntity ->
            value = highlightEntity?.entityId
        }
        addSource(chatRepository.getUnhighlightEntity()) {
            value = null
        }
        addSource(highlightEntityInput) {
            value = it
        }
    }
    val highlightEntity: LiveData<String?>
        get() = _highlightEntity


    private val pinnedMessageInput = MutableLiveData<String?>()
    /**
     * A pinned message from chat that is null, or has null text, clears the pinned text just as a
     * null input does.
     */
    private val _pinnedMessageText = MediatorLiveData<String?>().apply {
        addSource(chatRepository.getPinnedMessage()) { msg ->
            value = msg?.message
        }
        addSource(pinnedMessageInput) {
            value = it
        }
    }

    val pinnedMessageText: LiveData<String?>
        get() = _pinnedMessageText

    /**
     * Maps to null rather than false when there is no pinned text, so observers see three states:
     * null, false for empty text, and true otherwise.
     */
    val pinnedMessageVisibility: LiveData<Boolean?> = Transformations.map(_pinnedMessageText) { it?.isNotEmpty() }

    val replayUrl: LiveData<String> = chatRepository.getReplayUrl()


    /**
     * Current count of people watching the live stream
     */
    private val viewerCountInput = MutableLiveData<Int?>()
    private val heartCountInput = MutableLiveData<Int?>()

    /**
     * Last writer wins between chat's viewer count and the direct write in applyLivestream.
     */
    private val _viewerCount = MediatorLiveData<Int?>().apply {
        addSource(chatRepository.getViewerCount()) {
            value = it
        }
        addSource(viewerCountInput) {
            value = it
        }
    }
    val viewerCount: LiveData<Int?>
        get() = _viewerCount

    private val _heartCount = MediatorLiveData<Int?>().apply {
        addSource(chatRepository.getHeartCount()) {
            value = it
        }
        addSource(heartCountInput) {
            value = it
        }
    }
    val heartCount: LiveData<Int?>
        get() = _heartCount

    /**
     * Seeded from the Video's own livestream status, or IDLE when it has none, so derived LiveData
     * have a status before chat reports one. Each chat status is also written back into
     * video.livestream when it exists, so later readers of the Video see it.
     */
    val currentLivestreamStatus = MediatorLiveData<LiveStreamStatus>().apply {
        value = video.livestream?.status ?: LiveStreamStatus.IDLE
        addSource(chatRepository.getLivestreamStatus()) { status ->
            video.livestream?.status = status
            value = status
        }
    }

    /**
     * Whether the livestream is active or paused
     */
    private val _isLive: LiveData<Boolean> = Transformations.map(currentLivestreamStatus) { status ->
        when (status) {
            // ACTIVE and PAUSED both count as live; REPLAY, COMPLETED and IDLE do not.
            LiveStreamStatus.ACTIVE -> true
            LiveStreamStatus.PAUSED -> true
            else -> false
        }
    }
    val isLive: LiveData<Boolean>
        get() = _isLive

    private val _userActive = MutableLiveData<Boolean>(false)
    val userActive: LiveData<Boolean>
        get() = _userActive

    /**
     * Enabled whenever the livestream has a known status
     */
    private val _chatEnabled = MediatorLiveData<Boolean>().apply {
        var status: LiveStreamStatus? = null
        fun update() {
            // Every named status gives true; only a null status reaches else and gives false.
            value = when (status) {
                LiveStreamStatus.ACTIVE -> true
                LiveStreamStatus.PAUSED -> true
                LiveStreamStatus.REPLAY -> true
                LiveStreamStatus.COMPLETED -> true
                LiveStreamStatus.IDLE -> true
                else -> false
            }
        }
        addSource(currentLivestreamStatus) { liveStatus ->
            status = liveStatus
            update()
        }
    }
    val chatEnabled: LiveData<Boolean>
        get() = _chatEnabled

    /**
     * Heart button visibility:
     * enabled when status is active/paused && userActive is true
     */
    private val _enableHeart = MediatorLiveData<Boolean>().apply {
        // The local status is seeded from the Video, but value stays unset until a source emits.
        // userActiveStatus starts false, so ACTIVE before the user taps in yields false.
        var status: LiveStreamStatus? = video.livestream?.status
        var userActiveStatus = false
        fun update() {
            value = when (status) {
                LiveStreamStatus.ACTIVE -> userActiveStatus
                LiveStreamStatus.PAUSED -> userActiveStatus
                else -> false
            }
        }
        addSource(currentLivestreamStatus) {
            status = it
            update()
        }
        addSource(userActive) {
            userActiveStatus = it
            update()
        }
    }
    val enableHeart: LiveData<Boolean>
        get() = _enableHeart

    /**
     * Shopping bag button visibility:
     * enabled when products is non-empty and either status is replay,
     * or status is active/paused and userActive is true
     */
    private val _enableShoppingCart = MediatorLiveData<Boolean>().apply {
        var status: LiveStreamStatus? = video.livestream?.status
        var userActiveStatus = false
        var productCount = 0
        fun update() {
            // Example: with 3 products and status ACTIVE the result follows userActive, and with
            // REPLAY it is true even before the user taps in. With 0 products it is false in every
            // status.
            value = if (productCount == 0) {
                false
            } else {
                when (status) {
                    LiveStreamStatus.ACTIVE -> userActiveStatus
                    LiveStreamStatus.PAUSED -> userActiveStatus
                    LiveStreamStatus.REPLAY -> true
                    else -> false
                }
            }
        }
        addSource(userActive) {
            userActiveStatus = it
            update()
        }
        addSource(currentLivestreamStatus) {
            status = it
            update()
        }
        addSource(videoViewModel.products) {
            // A null product list counts as zero products.
            productCount = it?.size ?: 0
            update()
        }
    }
    val enableShoppingCart: LiveData<Boolean>
        get() = _enableShoppingCart

    val isLivestreamPaused: LiveData<Boolean> = Transformations.map(currentLivestreamStatus) { status ->
        when (status) {
            LiveStreamStatus.PAUSED -> true
            else -> false
        }
    }

    /**
     * Get current liveness-state from livestream and define the videoUrl LiveData accordingly
     * - Active/Paused: playback url over file url
     * - Replay: replay url over file url
     * - Otherwise: file url
     */
    val videoUrl: LiveData<String?> = Transformations.map(currentLivestreamStatus) { status ->
        when (status) {
            // For live statuses the livestream's playbackUrl is preferred, falling back to the
            // Video's own URL when the livestream or its playbackUrl is null.
            LiveStreamStatus.ACTIVE -> video.livestream?.playbackUrl ?: video.videoUrl
            LiveStreamStatus.PAUSED -> video.livestream?.playbackUrl ?: video.videoUrl
            LiveStreamStatus.REPLAY -> video.livestream?.replay?.replayUrl ?: video.videoUrl
            else -> video.videoUrl
        }
    }

    /**
     * Share button visibility:
     * enabled when status != idle
     */
    val displayLiveShare: LiveData<Boolean> = Transformations.map(currentLivestreamStatus) { status ->
        status != LiveStreamStatus.IDLE
    }

    /**
     * Tap to Enter Button && Live Indicator:
     * enabled when status is active/paused and userActive is false
     */
    private val _showTapToEnter = MediatorLiveData<Boolean>().apply {
        var status: LiveStreamStatus? = video.livestream?.status
        var userActiveStatus = false
        fun update() {
            value = when (status) {
                // The inverse of enableHeart for the live statuses: shown until the user has
                // entered, then hidden.
                LiveStreamStatus.ACTIVE -> !userActiveStatus
                LiveStreamStatus.PAUSED -> !userActiveStatus
                else -> false
            }
        }

        addSource(currentLivestreamStatus) {
            status = it
            update()
        }
        addSource(userActive) {
            userActiveStatus = it
            update()
        }
    }
    val showTapToEnter: LiveData<Boolean>
        get() = _showTapToEnter


    /**
     * Sets userActive first, so the heart, cart and tap-to-enter mediators update, then sends a
     * connect frame for the topic live_stream: plus the id, which is empty when the Video has no
     * livestream. The same frame is sent whether connect is true or false.
     */
    fun activateChat(connect: Boolean) {
        _userActive.value = connect
        val map = mapOf(
            "event" to "connect",
            "topic" to "live_stream:${video.livestream?.id.orEmpty()}",
            "ref" to "1",
            "payload" to null
        )
        // filterValues drops the null payload entry, which is what lets the unchecked cast to a
        // map of non-null values hold.
        @Suppress("UNCHECKED_CAST")
        chatRepository.sendConnect(map.filterValues { it != null } as Map<String, Any>)
        // Swiping is disabled on every call, including when connect is false.
        playbackViewModel.disableSwipe()
    }

    /**
     * Hides the tapped view and enters chat, then stores the livestream id in the shared event
     * details before sending, so the sent event carries this stream's id.
     */
    fun onTapToEnter(v: View) {
        v.visibility = View.GONE
        activateChat(true)

        FireworkLiveStream.eventDetails.liveStreamId = video.livestream?.id.orEmpty()

        FireworkLiveStream.sendEvent()
    }

    /**
     * Copies the fetched livestream into the shared Video, then pushes its values into this
     * ViewModel's inputs. Products listed in entities are marked unavailable before the product
     * list is set.
     */
    fun applyLivestream(livestream: Livestream) {
        video.livestream = livestream
        video.products = livestream.products

        livestream.entities?.forEach {
            videoViewModel.markProductUnavailable(it.entityId)
        }

        // The chat flag and the viewer count are set directly. The highlight and the pinned
        // message go through their input LiveData, which the mediators forward only while they are
        // observed.
        _enableChatFeature.value = livestream.enableChatFeature
        highlightEntityInput.value = livestream.highlightEntity?.entityId
        pinnedMessageInput.value = livestream.pinnedMessage

        _viewerCount.value = livestream.insights?.viewerCount
        videoViewModel.setProducts(livestream.products)

        // Setting the mediator directly as well makes the highlight take effect now, even when no
        // observer is active to forward highlightEntityInput.
        _highlightEntity.value = livestream.highlightEntity?.entityId
    }
}
