/*
 * Holds the SDK's process-wide state: the application context, OAuth tokens, session id, shared
 * request headers, listeners, ad state and a map from feed id to embed instance. Setup has two
 * steps. The public initialize only stores the client id, context and listener and registers a
 * process lifecycle observer. The first foreground start then reads manifest metadata and launches
 * the initialization sequence. Token responses go through handleTokenResponse, which fills the
 * headers that every repository call receives. refreshAccessToken renews tokens in a cancellable
 * IO scope that background and foreground events stop and restart. Bare launch calls run on the
 * main dispatcher under a SupervisorJob, so one failing child leaves the others running.
 */
package com.velsalin.fireworklibrary

import ads.AdType
import advertising.AdManager
import advertising.NativeAdListener
import advertising.RewardedAdListener
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.preference.PreferenceManager
import android.util.Base64
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.velsalin.fireworklibrary.api.FireworkRepository
import com.velsalin.fireworklibrary.api.PixelWebService
import com.velsalin.fireworklibrary.api.VisitorEventWebService
import com.velsalin.fireworklibrary.api.FireworkWebService
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.NowPlayingDataModel
import com.velsalin.fireworklibrary.models.VastAds
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.models.VideoContentStatus
import com.velsalin.fireworklibrary.utils.UserLoginStatus
import com.velsalin.fireworklibrary.utils.Util
import com.velsalin.fireworklibrary.views.OnVideoContentStatusListener
import io.reactivex.exceptions.UndeliverableException
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.plugins.RxJavaPlugins
import media.MediaCacheManager
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit

/**
 * Singleton entry point of the SDK. Must be initialized
 * before accessing any other functionality in this class.
 */
object FwSDK : CoroutineScope {

	/**
	 * Keyed by feed id. obtainEmbedInstance and findEmbedInstance lock the object while they read
	 * or fill it, and setEmbedsAuthorized walks its values to push the authorization flag.
	 */
	internal val map = HashMap<Int, EmbedInstance>()
	/**
	 * Set by the public initialize. Reading deviceType, pref or bundleId, or calling any method
	 * that uses this property before that point, throws UninitializedPropertyAccessException.
	 */
	lateinit var applicationContext: Context

	/**
	 * loadVastAd sets this to the Video built from the first usable VAST ad. It sets it to null
	 * when the request fails or that ad lacks a field.
	 */
	var videoAd: Video? = null
	/**
	 * createImaAdModel sets this to a placeholder Video whose third constructor argument carries
	 * the ad unit.
	 */
	var imaVideoAd: Video? = null
	/**
	 * The public initialize sets this. If it is still null or empty when the deferred initialize
	 * runs, it falls back to guestId.
	 */
	internal var partnerUserId: String? = null

	private var bound = false

	/** Whether the player keeps the status bar (PlaybackActivity sets it from the screen's shape). */
	private var displayStatusBar = true
	fun isDisplayStatusBar() = displayStatusBar
	fun setDisplayStatusBar(display: Boolean) { displayStatusBar = display }

	/** 0 on a phone, 1 on a tablet (smallest width of 600 dp or more): the players size videos by it. */
	val deviceType: Int
		get() = if (applicationContext.resources.configuration.smallestScreenWidthDp >= 600) 1 else 0
	/**
	 * Created on first use from applicationContext, so the first access must come after the public
	 * initialize.
	 */
	val pref by lazy { PreferenceManager.getDefaultSharedPreferences(applicationContext) }
	private val bundleId by lazy { applicationContext.packageName }
	private var fwUserAgent: String? = null
	/**
	 * Counts calls to trackVideoWatched for the life of the process. Nothing in this object resets
	 * it.
	 */
	private var videoWatchedCounter = 0

	/**
	 * Parent of the refresh-token scope. onAppBackgrounded cancels it and refreshAccessToken
	 * replaces it with a fresh Job. onAppForegrounded reads isCancelled to decide whether the
	 * refresh loop must be restarted.
	 */
	private var cancellableJob: CompletableJob = Job()
	private var refreshTokenContext: CoroutineContext = Dispatchers.IO + cancellableJob
	private var refreshTokenScope: CoroutineScope = CoroutineScope(refreshTokenContext)
	/**
	 * getAdConfigForApp fills this once. While it is non-null, later calls skip the request.
	 */
	var adConfigApp: AdConfig? = null
	/**
	 * Read from preferences by Util.getGuestId during the deferred initialize, and sent as
	 * device_id.
	 */
	internal var guestId: String = ""
	internal var refreshToken: String? = null
	/**
	 * Lifetime of the access token in seconds, minus the 60-second margin applied in
	 * handleTokenResponse. For example, a response without token_expires_in gives 1800 − 60 =
	 * 1740.
	 */
	internal var expiresIn = 0
	var accessToken: String? = null
	private var refreshTokenExpiredsIn = 0
	/**
	 * Taken from the id token's user_id claim by parseIdToken. It stays empty until then and is
	 * sent both as visitor_id and as user_id.
	 */
	var userId: String = ""
		private set
	private var encodedClientId: String = ""
	internal var codeVerifier: String? = null
	internal var redirectUri: String? = null
	/**
	 * Flipped on the first onAppForegrounded, so the deferred initialize runs once per process.
	 * That first foreground start does nothing else.
	 */
	private var initialized = false
	private var checksum = false

	var clientId: String = ""
		private set
	private var publisherClientId: String = ""

	// Context = ["discover"]
	private var CONTEXT = "discover"

	/**
	 * Passed to the public initialize. notifySdkStatus calls it, including from
	 * initExceptionHandler when the initialization coroutine throws.
	 */
	private var sdkStatusListener: SdkStatusListener? = null
	var userLoginListener: UserLoginListener? = null
		private set
	private var playerVideoContentStatusListener: OnVideoContentStatusListener? = null

	// IdleTime
	private var idleTime: Long = 0

	// RewardConfig
	private var rewardsEnabled = false
	/**
	 * rewardEarned calls this listener on the main dispatcher, but only when rewards are enabled
	 * in the manifest metadata.
	 */
	private var rewardListener: RewardListener? = null

	// SessionId
	var sessionId = ""

	/**
	 * Mirrors the last value passed to setEmbedsAuthorized. processAppForegrounded does its
	 * session bookkeeping only while this is true.
	 */
	private var authorized = false

	private var videoEventListener: VideoEventListener? = null

	// BaseUrl
	private var baseShareUrl: String? = null

	// Ad
	private var dedupe_direct_ads = false
	/**
	 * getImaAd returns null for an ad unit found here, but only while dedupe_direct_ads is true.
	 */
	private val displayedAds: HashSet<String> = HashSet()

	/**
	 * LiveData.setValue must run on the main thread. Callers on IO therefore switch to
	 * Dispatchers.Main first, and initExceptionHandler calls this through a main-dispatcher
	 * launch.
	 */
	internal fun setEmbedsAuthorized(embedMap: HashMap<Int, EmbedInstance>, authorized: Boolean) {
		embedMap.values.forEach { it.getAuthorizedLiveData().value = authorized }
		this.authorized = authorized
	}

	var DEVICE_TYPE = 0
		private set

	val nowPlayingDataModel = NowPlayingDataModel
	private var ctaClickHandler: CtaClickHandler? = null
	var countryCode: String? = null
		internal set

	fun logDebug(message: String) {
		StringBuilder().append(System.currentTimeMillis() / 1000).append(" : ").append(Thread.currentThread().name).append(" : ").append(message).append(' ')
	}

	private fun generateUuid(): String = UUID.randomUUID().toString()
	/**
	 * One mutable map, passed by reference to every repository call. updateAuthHeaders fills it
	 * after a token response, so requests sent before the first token carry no Authorization
	 * header.
	 */
	private val headers: HashMap<String, String> = HashMap()

	/**
	 * Splits the JWT on dots, decodes the second part (the payload) as URL-safe base64, and reads
	 * the user_id and oaid claims. A token with fewer than two parts throws
	 * IndexOutOfBoundsException.
	 */
	fun parseIdToken(jwtEncoded: String) {
		val split = jwtEncoded.split("\\.".toRegex()).toTypedArray()
		"Header: ${decodeBase64(split[0])}"
		val body: JSONObject
		try {
			body = JSONObject(decodeBase64(split[1]))
			userId = body.getString("user_id")
			encodedClientId = body.getString("oaid")
		} catch (e: UnsupportedEncodingException) {
			e.toString()
		}
	}

	/**
	 * Clears the map first, so a reused map keeps no stale keys. A missing advertising id is sent
	 * as an empty string.
	 */
	fun fillCommonFields(fieldMap: HashMap<String, String>) {
		fieldMap.clear()
		fieldMap["device_id"] = guestId
		fieldMap["advertising_id"] = aid ?: ""
		fieldMap["visitor_id"] = userId
		fieldMap["session_id"] = sessionId
		fieldMap["oauth_app_uid"] = clientId
		fieldMap["user_id"] = userId
		fieldMap["product"] = Util.getProductName()
		fieldMap["product_version"] = Util.getProductVersion()
		fieldMap["platform"] = Util.getPlatform()
		fieldMap["os_name"] = Util.getOsName()
		fieldMap["os_version"] = Util.getOsVersion()
	}

	private var aid: String? = null
	/**
	 * Passes the id to FireworkRepository as well, so this object and the repository hold the same
	 * value.
	 */
	fun fetchAdvertisingId(applicationContext: Context) {
		aid = AdManager.getAdvertisingId(applicationContext)
		FireworkRepository.setAid(aid)
	}

	private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { }
	private var audioFocusRequest: AudioFocusRequest? = null
	private var audioFocusRequested = false

	/**
	 * On API 26 and above, abandons the stored AudioFocusRequest. On older APIs, and on newer ones
	 * when no request was ever stored, it uses the listener-based call. Only onAppBackgrounded
	 * calls it.
	 */
	private fun abandonAudioFocus2(context: Context) {
		val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
		val focusRequest = audioFocusRequest
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) audioManager.abandonAudioFocusRequest(focusRequest)
		else audioManager.abandonAudioFocus(audioFocusChangeListener)
	}

	/**
	 * Flag 0 is Base64.DEFAULT, so the encoded digest is padded and line-wrapped.
	 */
	fun hashSha256Base64(text: String): String =
			Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(text.toByteArray(StandardCharsets.UTF_8)), 0)

	/**
	 * Elapsed time is truncated to whole seconds. For example, a token received 100.9 s ago with
	 * 1740 s of life leaves 1740 − 100 = 1640. A negative result means the token has expired.
	 */
	fun computeRemainingExpiry(receivedTimeMillis: Long, tokenExpiryInSeconds: Int): Int {
		val elapsed = System.currentTimeMillis() - receivedTimeMillis
		val elapsedExpirySec = elapsed / 1000
		return (tokenExpiryInSeconds - elapsedExpirySec).toInt()
	}

	/**
	 * Returns the cached instance, or creates one with fireworkWebService and stores it. Both
	 * branches mark the instance authorized when an access token exists; neither branch sets the
	 * flag to false. Setting the LiveData value requires the main thread.
	 */
	@Synchronized
	fun obtainEmbedInstance(feedId: Int, parentId: Int? = null): EmbedInstance {
		var embedInstance: EmbedInstance

		val embedInstanceMap: HashMap<Int, EmbedInstance> = map

		when {
			embedInstanceMap.containsKey(feedId) -> {
				embedInstance = embedInstanceMap[feedId]!!
				if (accessToken != null) {
					embedInstance.getAuthorizedLiveData().value = true
				}
			}
			else -> {
				embedInstance = EmbedInstance(feedId, fireworkWebService, parentId)
				embedInstanceMap[feedId] = embedInstance
				if (accessToken != null) {
					embedInstance.getAuthorizedLiveData().value = true
				}
			}
		}

		return embedInstance
	}

	@Synchronized
	fun findEmbedInstance(feedId: Int): EmbedInstance? {
		return if (map.containsKey(feedId)) map[feedId] else null
	}

	/**
	 * handleTokenResponse calls this before parseIdToken, so visitor_id holds whatever userId is
	 * known at that moment.
	 */
	private fun updateAuthHeaders(accessToken: String, userId: String) {
		val authHeaders: HashMap<String, String> = headers
		authHeaders["Authorization"] = "bearer: $accessToken"
		authHeaders["session_id"] = sessionId
		authHeaders["visitor_id"] = userId
		val context: Context? = applicationContext
		context?.let { authHeaders["User-Agent"] = Util.getUserAgent(it, context.packageName.toString()) }
		authHeaders["Accept-Language"] = Util.getAcceptLanguage()
	}

	/**
	 * The request runs synchronously through execute(), so the caller must be off the main thread.
	 * JSONObject.put with a null value removes the key, so a null base URL, channel or playlist is
	 * simply absent from the body.
	 */
	@Throws(JSONException::class)
	fun fetchPlayerUrl(videoId: String, feedId: Int, feedType: String, channelId: String?, playlistId: String?): String {
		val jsonBody = JSONObject()

		jsonBody.put("base_url", baseShareUrl)
		jsonBody.put("feed_type", feedType)
		jsonBody.put("video_id", videoId)
		jsonBody.put("feed_id", feedId)

		channelId?.let { jsonBody.put("channel_id", it) }
		playlistId?.let { jsonBody.put("playlist_id", it) }

		return fireworkWebService.getPlayerUrl(Util.onApiHost("https://player-links.example/player_urls"), jsonBody.toString()).execute().body() as String
	}

	/**
	 * Builds the property map on the main dispatcher, then posts it on IO. Keys from
	 * eventProperties are written after the common fields and overwrite them, and the embed's
	 * channel and playlist ids are written last. Errors are only logged through
	 * pixelExceptionHandler.
	 */
	fun reportVisitorEvent(eventType: String, embedInstance: EmbedInstance? = null, eventProperties: JSONObject? = null) {
		launch(pixelExceptionHandler) {
			val visitorEventProperties: HashMap<String, String> = HashMap()

			fillCommonFields(visitorEventProperties)
			eventProperties?.let {
				val keys = it.keys()
				while (keys.hasNext()) {
					val key = keys.next()
					visitorEventProperties[key] = eventProperties.getString(key)
				}
			}
			embedInstance?.let {
				it.getChannelId()?.let { channelId -> visitorEventProperties["channel_id"] = channelId }
				it.getPlaylistId()?.let { id -> visitorEventProperties["playlist_id"] = id }
			}

			withContext(Dispatchers.IO) {
				FireworkRepository.reportVisitorEvent(eventType, visitorEventProperties, headers, visitorEventWebService)
			}
		}
	}

	fun refreshAcceptLanguage() {
		headers["Accept-Language"] = Util.getAcceptLanguage()
	}

	/**
	 * Returns the shared map itself, so any change the caller makes affects every later request.
	 */
	fun getRequestHeaders(): HashMap<String, String> = headers

	fun isChecksumEnabled(): Boolean = checksum

	fun postDefaultJson(jsonString: String) {
		FireworkRepository.postJson(jsonString, headers, fireworkWebService)
	}

	fun postJsonToUrl(url: String, pingJson: String) {
		FireworkRepository.postJsonToUrl(pingJson, headers, fireworkWebService, url)
	}

	fun putJsonResource(resource: String, body: String) {
		FireworkRepository.putJson(resource, body, headers, fireworkWebService)
	}

	/**
	 * Launches on the main dispatcher. loadVastAd itself switches to IO for the network call.
	 */
	fun postVastAd(body: String, adListener: FwAdListener?) {
		launch {
			loadVastAd(body, adListener)
		}
	}

	/**
	 * Returns null when de-duplication is on and the ad unit is already in displayedAds; otherwise
	 * it delegates to createImaAdModel.
	 */
	suspend fun getImaAd(adUnit: String?): AdModel? = coroutineScope {
		if (adUnit != null && displayedAds.contains(adUnit) && dedupe_direct_ads) return@coroutineScope null
		return@coroutineScope createImaAdModel(adUnit)
	}

	/**
	 * A null ad unit returns null and leaves imaVideoAd unchanged. Otherwise the placeholder Video
	 * is stored as a side effect, and the returned model carries only the ad type.
	 */
	fun createImaAdModel(adUnit: String?): AdModel? {
		if (adUnit == null) return null
		imaVideoAd = Video("ima_interstitial", "ima_interstitial", adUnit, id = "ima_interstitial",
				thumbnailUrl = "ima_interstitial", impressionUrl = "")
		return AdModel(AdType.IMA_AD)
	}

	interface RewardListener {
		fun onRewardEarned(encodedId: String, caption: String?, adType: AdType, reward: Int)
	}

	/**
	 * The ad loaders call onAdLoaded with null when nothing could be loaded. Calls routed through
	 * videoAdReceived arrive on the main dispatcher.
	 */
	interface FwAdListener {
		fun onAdLoaded(adModel: AdModel?)
	}

	interface SdkStatusListener {
		fun onStatusChanged(status: SdkStatus, reason: String)
	}

	interface UserLoginListener {
		fun onUserLoginStatus(status: UserLoginStatus, reason: String)
	}

	interface VideoEventListener {
		@Throws(JSONException::class)
		fun onVideoEvent(eventType: String, eventProperties: JSONObject)
	}

	interface CtaClickHandler {
		fun onCtaClick(label: String, actionUrl: String): Boolean
	}

	val feedClient: OkHttpClient by lazy { OkHttpClient.Builder().build() }

	internal val pixelWebService by lazy { PixelWebServiceFactory()() }

	val visitorEventWebService by lazy { VisitorEventWebServiceProvider() }

	/**
	 * Keeps the Java getter name getFireworkWebService for this lazy property.
	 */
	@get:JvmName("getFireworkWebService")
	val fireworkWebService by lazy { FireworkWebServiceFunction() }

	/**
	 * With a SupervisorJob, a failing child coroutine cancels neither its siblings nor the scope.
	 * The getter builds Main plus this job on each access, so every bare launch runs on the main
	 * thread.
	 */
	private val parentJob = SupervisorJob()
	override val coroutineContext: CoroutineContext
		get() = Dispatchers.Main + parentJob

	/**
	 * Reports InitializationFailed and clears authorization on every embed. The inner launch
	 * places the LiveData update on the main dispatcher.
	 */
	private val initExceptionHandler = CoroutineExceptionHandler { _, e ->
		notifySdkStatus(SdkStatus.InitializationFailed, e.message.toString())
		e.toString()
		launch { setEmbedsAuthorized(map, false) }
	}

	/**
	 * Only logs. The refresh loop ends with the failed coroutine, and the embeds keep their last
	 * authorization flag.
	 */
	private val refreshTokenExceptionHandler = CoroutineExceptionHandler { _, e ->
		Util.log("e", "RefreshLog", " Refresh Token Failed $e", false)
	}

	private val pixelExceptionHandler = CoroutineExceptionHandler { _, e ->
		Util.log("e", "ErrorLog", "pixel  $e", false)
	}

	private val playSegmentExceptionHandler = CoroutineExceptionHandler { _, e ->
		Util.log("e", "ErrorLog", " play segments  $e", false)
	}

	val nabooExceptionHandler = CoroutineExceptionHandler { _, e ->
		Util.log(e.toString(), "ErrorLog", " naboo events $e", false)
	}
	private val videoInfoExceptionHandler = CoroutineExceptionHandler { _, e ->
		Util.log(e.toString(), "ErrorLog", " naboo getting video info ", false)
	}

	/**
	 * Besides logging, this handler reports LoginFailed to the login listener with the exception's
	 * text.
	 */
	private val userLoginExceptionHandler = CoroutineExceptionHandler { _, e ->
		Util.log("e", "ErrorLog", " network connection error: $e", false)
		userLoginListener?.onUserLoginStatus(UserLoginStatus.LoginFailed, e.toString())
	}

	/**
	 * Process lifecycle onStart fires when the first activity starts, and onStop fires after a
	 * short delay once the last activity stops. An observer added while the app is already started
	 * receives onStart immediately. addObserver must be called on the main thread, and each call
	 * adds another observer.
	 */
	fun observeLifecycle() {
		ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
			override fun onStart(owner: LifecycleOwner) {
				onAppForegrounded()
			}

			override fun onStop(owner: LifecycleOwner) {
				onAppBackgrounded()
			}
		})
	}

	/**
	 * Records the start of the idle period and sends pause and deactivate events. It releases
	 * audio focus but leaves audioFocusRequested set, so the next foreground start asks for focus
	 * again. It also cancels the refresh loop.
	 */
	fun onAppBackgrounded() {
		idleTime = System.currentTimeMillis()
		trackEvent("session:session_pause", null, null)
		trackEvent("system:deactivate_app", null, null)
		val context = applicationContext
		abandonAudioFocus2(context)
		cancellableJob.cancel()
	}

	/**
	 * The first call only runs the deferred initialize. Later calls use the persisted receive time
	 * to compute the remaining token life. For example, with expiresIn 1740 and a background stay
	 * of 2000 s, the remaining life is −260. The embeds are then marked unauthorized, and the
	 * restarted loop refreshes at once, because delay returns immediately for a non-positive
	 * value.
	 */
	fun onAppForegrounded() {
		if (!initialized) {
			val context = applicationContext
			initialized = true
			initialize(context)
			return
		}
		// Focus released when the app went to the background is requested again.
		if (audioFocusRequested) requestAudioFocus(applicationContext)
		if (pref.contains("token_received_time")) {
			val remainingExpiry = computeRemainingExpiry(pref.getLong("token_received_time", 0L), expiresIn)
			if (remainingExpiry < 0) {
				setEmbedsAuthorized(map, false)
			}
			if (cancellableJob.isCancelled) {
				refreshToken?.takeIf { it.isNotEmpty() }?.let { refreshAccessToken(it, remainingExpiry) }
			}
		}
		launch { processAppForegrounded() }
	}

	/**
	 * Both timestamps are truncated to whole minutes before subtracting. Leaving at 0:59 and
	 * returning at 31:00 is therefore counted as 31 minutes and starts a new session. An idleTime
	 * of 0 means no background period has been recorded, so neither a resume nor a new session is
	 * reported. After idleTime is reset, an empty session id also gets a new one.
	 */
	internal fun processAppForegrounded() {
		if (authorized) {
			val idleMinutes = TimeUnit.MINUTES.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS) -
					TimeUnit.MINUTES.convert(idleTime, TimeUnit.MILLISECONDS)
			// a new session starts after more than 30 idle minutes
			if (idleTime > 0L && idleMinutes > 30L) {
				sessionId = generateUuid()
				trackEvent("session:session_create", null, null)
			} else if (idleTime > 0L) {
				resumeSession(getRequestHeaders())
			}
			idleTime = 0L
			if (sessionId.isEmpty()) {
				sessionId = generateUuid()
				trackEvent("session:session_create", null, null)
			}
			launch(pixelExceptionHandler) {
				trackEvent("system:activate_app", null, null)
			}
		}
	}

	/**
	 * Sends session_resume from the main scope. The headers argument is not read here.
	 */
	private fun resumeSession(sessionHeaders: HashMap<String, String>) {
		launch(pixelExceptionHandler) {
			trackEvent("session:session_resume", null, null)
		}
	}

	/* [START] Attach - Detach */
	fun startBinding() {
		// no-op
	}

	/**
	 * Always returns false, so initializeGlobalObjects never calls startBinding.
	 */
	fun canBindService(applicationContext: Context?): Boolean {
		return false
	}

	/**
	 * Sets the media cache with the name "fwmedia". Replaces RxJava's global error handler for the
	 * whole process: UndeliverableException is dropped, and any other error goes to the current
	 * thread's uncaught-exception handler.
	 */
	internal fun initializeGlobalObjects(context: Context) {
		MediaCacheManager.initialize(context, "fwmedia")
		MediaCacheManager.setEventListener(object : MediaCacheManager.EventListener {})
		// undeliverable Rx errors are swallowed instead of crashing the app
		RxJavaPlugins.setErrorHandler { e ->
			if (e !is UndeliverableException) {
				val thread = Thread.currentThread()
				thread.uncaughtExceptionHandler?.uncaughtException(thread, e)
			}
		}
		if (!bound && canBindService(context)) {
			startBinding()
		}
	}

	/**
	 * Runs on the main thread from onStart. A meta-data entry of the wrong type throws
	 * ClassCastException, while a missing entry gives false or null. For example, without the
	 * Rewards entry, rewardEarned drops every reward.
	 */
	private fun initialize(context: Context) {
		val ai: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
		rewardsEnabled = ai.metaData?.get("Firework:Rewards") as Boolean? ?: false
		redirectUri = ai.metaData?.get("Firework:RedirectUri") as String?
		checksum = ai.metaData?.get("Firework:Checksum") as Boolean? ?: false
		guestId = Util.getGuestId(pref)
		if (partnerUserId.isNullOrEmpty()) partnerUserId = guestId
		fwUserAgent = Util.getUserAgent(context, context.packageName.toString())
		launch(initExceptionHandler) {
			initializeSequence(context)
		}
	}

	/**
	 * JvmStatic lets Java call this as a static method. It only stores values and registers the
	 * lifecycle observer, so it must be called on the main thread; the real work begins at the
	 * first onStart.
	 */
	@JvmStatic
	@Synchronized
	fun initialize(applicationContext: Context, clientId: String, partnerUserId: String?, sdkStatusListener: SdkStatusListener) {
		this.partnerUserId = partnerUserId
		this.clientId = clientId
		FwSDK.applicationContext = applicationContext
		this.sdkStatusListener = sdkStatusListener
		observeLifecycle()
	}

	/**
	 * Fetches the VAST XML on IO, and runCatching turns any failure into null. When the XML
	 * arrives it is handed to postVastAd, which loads it and reports through videoAdReceived.
	 */
	fun getVastAd(adTag: String, adListener: FwAdListener?, redirectCount: Int) {
		// A count of zero or less loads nothing. The listener is not called on this path, nor for
		// an empty tag; a failed request or a null VAST response reports null.
		if (redirectCount <= 0) return
		val tag = Util.buildAdTagUrl(adTag)
		if (tag == null || tag.isEmpty()) return
		launch {
			val vastXml = withContext(Dispatchers.IO) {
				runCatching { FireworkRepository.getVastXml(tag, headers, fireworkWebService) }.getOrNull()
			}
			vastXml?.let { postVastAd(it, adListener) } ?: adListener?.onAdLoaded(null)
		}
	}

	/**
	 * Fetches the ad on IO and calls the listener on the main dispatcher with the result, which
	 * may be null.
	 */
	fun getVideoAd(adSettingId: String?, placementId: String?, adId: String?, adListener: FwAdListener?) {
		launch {
			val videoAdModel = withContext(Dispatchers.IO) {
				FireworkRepository.getVideoAd(adSettingId, placementId, adId, headers, fireworkWebService)
			}
			adListener?.onAdLoaded(videoAdModel)
		}
	}

	/**
	 * Moves the callback to the main dispatcher, so listeners called from IO code or ad-library
	 * callbacks always run on the main thread.
	 */
	private fun videoAdReceived(listener: FwAdListener?, model: AdModel?) {
		launch { listener?.onAdLoaded(model) }
	}

	fun getVideoEventListener(): VideoEventListener? {
		return videoEventListener
	}

	fun setVideoEventListener(videoEventListener: VideoEventListener) {
		this.videoEventListener = videoEventListener
	}

	/**
	 * system:launch_app goes straight to the pixel service with parameters built by VisitorEvents,
	 * and then the method returns. For other events, null values are dropped by put. For example,
	 * session_pause with no context type or embed leaves the object empty and is reported without
	 * embed data.
	 */
	fun trackEvent(eventType: String, appContextType: String?, embedInstance: EmbedInstance?, video: Video? = null, degree: Int? = 0) {
		// initialize with the fields used by all events
		val properties = JSONObject()
		val embedContext = embedInstance?.getFeedContext()
		properties.put("app_context_type", appContextType)
		properties.put("context", embedContext)
		if (eventType == "system:launch_app") {
			val eventPayload: MutableMap<String, String> = HashMap()
			eventPayload["event_type"] = eventType
			val visitorEventParams = VisitorEvents.buildEventParams(eventPayload)
			launch(pixelExceptionHandler) {
				withContext(Dispatchers.IO) {
					pixelWebService.reportEvent(visitorEventParams).execute()
				}
			}
			return
		}
		when (eventType) {
			"engagement:click_cta" -> {
				video?.let {
					properties.put("action_type", it.actionType?.lowercase(Locale.getDefault()))
					properties.put("action_url", it.actionUrl)
					properties.put("oauth_app_uid", clientId)
					properties.put("_video_id", it.encodedId)
					properties.put("play_uid", embedInstance?.getPlayUid())
				}
			}
			"session:login" -> {
				properties.put("login_type", "guest")
				properties.put("user_type", "guest")
				properties.put("session_id", sessionId)
			}
			"engagement:rotate_reveal_video" -> properties.put("degree", degree)
			"feed:create_embed_instance" -> properties.put("presentation", embedInstance?.getPresentation())
		}
		if (properties.length() > 0) {
			reportVisitorEvent(eventType, embedInstance, properties)
		} else {
			reportVisitorEvent(eventType)
		}
	}

	/**
	 * Does nothing for a null video. The poster id is taken from the first jpg poster, and the
	 * channel and playlist ids are added according to the embed's feed context.
	 */
	fun reportThumbnailImpression(video: Video?, visibleThumbnails: JSONArray?, mode: String, embedInstance: EmbedInstance?) {
		if (video != null) {
			val properties = JSONObject()
			val embedContext = embedInstance?.getFeedContext()
			properties.put("app_context_type", "embed_grid")
			properties.put("context", embedContext)
			properties.put("embed_instance_id", embedInstance?.getEmbedInstanceId())
			properties.put("oauth_app_uid", clientId)
			properties.put("product", Util.getProductName())
			properties.put("product_version", Util.getVersionName())
			properties.put("os", Util.getOsName())
			properties.put("locale", Util.getLocale())
			properties.put("country", Util.getCountry())
			properties.put("os_version", Build.VERSION.RELEASE)
			properties.put("platform", Util.getPlatform())
			properties.put("track_version", Util.getTrackVersion())
			properties.put("play_trigger", embedInstance?.getPlayTrigger())
			properties.put("viewport_video_ids", visibleThumbnails)
			properties.put("mode", mode)
			if (video.variant != null) {
				properties.put("variant", video.variant)
			}
			val jpgPosters = video.posters?.filter { it.getFormat() == "jpg" }
			if (!video.posters.isNullOrEmpty() && !jpgPosters.isNullOrEmpty()) {
				properties.put("video_poster_id", jpgPosters?.get(0)?.getId())
			}
			if (embedContext == "channel") {
				properties.put("channel_id", embedInstance?.getChannelId())
			} else if (embedContext == "playlist") {
				properties.put("channel_id", embedInstance?.getChannelId())
				properties.put("playlist_id", embedInstance?.getPlaylistId())
			}
			FireworkRepository.postVideoImpression(video.encodedId, properties.toString(), headers, fireworkWebService)
		}
	}

	fun reportVisibleThumbnails(mode: String, embedInstance: EmbedInstance?) {
		// no-op
	}

	/**
	 * The failure handler only logs, so adConfigApp stays null and the next call tries again.
	 * Calls made before the first request completes each launch their own request.
	 */
	fun getAdConfigForApp() {
		if (adConfigApp == null) {
			launch(nabooExceptionHandler) {
				adConfigApp = withContext(Dispatchers.IO) {
					FireworkRepository.getAdConfig(clientId, headers, fireworkWebService)
				}
			}
		}
	}

	val getPlayService: PixelWebService
		get() = pixelWebService

	/**
	 * The response is discarded, and failures are only logged.
	 */
	fun reportVastEvent(url: String) {
		launch(pixelExceptionHandler) {
			withContext(Dispatchers.IO) {
				pixelWebService.reportUrlEvent(url).execute()
			}
		}
	}

	fun getContext(): String {
		return CONTEXT
	}

	/**
	 * Converts the URL-safe characters - and _ to + and / before decoding, as JWT parts use the
	 * URL-safe alphabet.
	 */
	fun decodeBase64(strEncoded: String): String {
		val decodeValue = Base64.decode(strEncoded.replace('-', '+').replace('_', '/'), Base64.DEFAULT)
		return String(decodeValue, charset("UTF-8"))
	}

	/**
	 * Calls the listener on the caller's thread. From refreshAccessTokenWithRetry, that is
	 * whatever dispatcher runs that coroutine.
	 */
	fun notifySdkStatus(status: SdkStatus, extra: String) {
		sdkStatusListener?.onStatusChanged(status, extra)
	}

	fun notifyVideoContentStatus(status: VideoContentStatus, extra: String) {
		playerVideoContentStatusListener?.onVideoContentStatusChanged(status, extra)
	}

	/**
	 * Sets audioFocusRequested so that onAppForegrounded asks for focus again. On API 26 and
	 * above, each call builds a new request and stores it for abandonAudioFocus2. The grant result
	 * is not checked.
	 */
	fun requestAudioFocus(context: Context) {
		val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
		audioFocusRequested = true
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
			val playbackAttributes = AudioAttributes.Builder()
			audioManager.requestAudioFocus(request.setAudioAttributes(playbackAttributes.setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).build().also { audioFocusRequest = it })
		} else audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
	}

	/**
	 * Blocking call that POSTs form-encoded refresh parameters. On 200 or 201 it returns the body,
	 * with each line trimmed and lines joined without separators. Any other code returns the HTTP
	 * status message instead; for example, a 401 response returns 401 with that message.
	 */
	@Throws(IOException::class)
	private fun requestAccessToken(refreshToken: String): Pair<Int, String?> {
		val url = URL("${Util.getBaseUrl()}/oauth/token")
		val connection = url.openConnection()
		connection.setRequestProperty("Accept", "application/json")
		fwUserAgent?.let {
			connection.setRequestProperty("User-Agent", it)
		}
		connection.doOutput = true

		val oauthParameters = "grant_type=refresh_token&client_id=${URLEncoder.encode(clientId, "UTF-8")}" +
				"&redirect_uri=${URLEncoder.encode(redirectUri.orEmpty(), "UTF-8")}&refresh_token=${URLEncoder.encode(refreshToken, "UTF-8")}"
		" Refresh Token : $oauthParameters"

		connection.getOutputStream().use {
			it.write(oauthParameters.toByteArray(Charsets.UTF_8))
			it.flush()
			it.close()
		}

		val httpCon = connection as HttpURLConnection
		val code = httpCon.responseCode
		val message = httpCon.responseMessage

		if (code == 201 || code == 200) {
			val buffer = StringBuilder()
			httpCon.inputStream.bufferedReader(Charsets.UTF_8).forEachLine { buffer.append(it.trim()) }
			return Pair(code, buffer.toString())
		} else {
			return Pair(code, message)
		}
	}

	/**
	 * Steps run in order: expiry minus the 60 s margin, the receive time saved, then the tokens.
	 * Missing tokens become empty strings, so updateAuthHeaders always runs. Tokens are written to
	 * preferences only when the response has no id_token. The returned pair drives the refresh
	 * loops.
	 */
	internal fun handleTokenResponse(responseBody: JSONObject): Pair<String?, Int> {
		expiresIn = responseBody.optInt("token_expires_in", 1800) - 60 // seconds
		pref.edit().putLong("token_received_time", System.currentTimeMillis()).apply()
		refreshToken = responseBody.optString("refresh_token", "")

		accessToken = responseBody.optString("access_token", "")
		refreshTokenExpiredsIn = responseBody.optInt("refresh_token_expires_in", 5184000) // 60 days

		accessToken?.let { updateAuthHeaders(it, userId) }
		val id_token = responseBody.optString("id_token", "")

		if (!id_token.isNullOrBlank()) {
			parseIdToken(id_token)
		} else {
			pref.edit().apply {
				putString("access_token", accessToken)
				putString("refresh_token", refreshToken)
				putInt("refresh_token_expires_in", refreshTokenExpiredsIn)
				putLong("created_at", System.currentTimeMillis())
				apply()
			}
		}

		return Pair(refreshToken, expiresIn)
	}

	/**
	 * Starts two independent coroutines, a direct play request on IO and a PlayCoroutine. A
	 * failure in either is logged and does not stop the other.
	 */
	fun play(encodedParameters: String) {
		launch(videoInfoExceptionHandler) {
			withContext(Dispatchers.IO) {
				fireworkWebService.play(encodedParameters, headers).execute()
			}
		}
		launch(videoInfoExceptionHandler) { PlayCoroutine(encodedParameters).execute() }
	}

	/**
	 * Cancelling the previous job before building a new scope leaves at most one loop running.
	 * Each pass waits out the current lifetime, for example 1740 s, and then requests a new token.
	 * Success continues with the new token and lifetime. A non-2xx code marks embeds unauthorized
	 * and ends the loop, and an exception ends it through the handler.
	 */
	internal fun refreshAccessToken(refreshToken: String, expiresInSeconds: Int) {
		var currentRefreshToken = refreshToken
		var currentExpiresIn = expiresInSeconds

		// this job gets cancelled if there is a foreground/background toggle, the prior scope is killed so there are no multiple jobs in queue order
		cancellableJob.cancel()
		cancellableJob = Job()
		refreshTokenContext = Dispatchers.IO + cancellableJob
		refreshTokenScope = CoroutineScope(refreshTokenContext)
		refreshTokenScope.launch(refreshTokenExceptionHandler) {
			while (isActive) {
				delay(currentExpiresIn * 1000L)
				val (code, body) = requestAccessToken(currentRefreshToken)
				if (code == 200 || code == 201) {
					val (newRefreshToken, newExpiresIn) = handleTokenResponse(JSONObject(body.orEmpty()))
					currentRefreshToken = newRefreshToken.orEmpty()
					currentExpiresIn = newExpiresIn
					withContext(Dispatchers.Main) { setEmbedsAuthorized(map, true) }
				} else {
					withContext(Dispatchers.Main) { setEmbedsAuthorized(map, false) }
					break
				}
			}
		}
	}

	/**
	 * The ad library's result reaches adListener through videoAdReceived, so it arrives on the
	 * main dispatcher.
	 */
	fun getRewardedAd(tag: String, adListener: FwAdListener?) {
		val context: Context? = applicationContext
		context?.run {
			AdManager.setRewardedAdListener(object : RewardedAdListener {
				override fun onAdLoaded(adModel: AdModel) {
					videoAdReceived(adListener, adModel)
				}
			})
			AdManager.loadRewardedAd(this, tag)
			Unit
		} ?: run { adListener?.onAdLoaded(null) }
	}

	fun getNativeDisplayAd(adUnit: String, adListener: FwAdListener?) {
		val context: Context? = applicationContext
		context?.run {
			AdManager.setNativeAdListener(
					object : NativeAdListener {
						override fun onAdLoaded(adModel: AdModel) {
							videoAdReceived(adListener, adModel)
						}
					}
			)
			AdManager.loadNativeAd(this, adUnit)
			Unit
		} ?: run { adListener?.onAdLoaded(null) }
	}

	/**
	 * Drops the reward silently when rewards are disabled in the manifest or no listener is set.
	 * Otherwise it delivers the reward on the main dispatcher.
	 */
	fun rewardEarned(encoded_id: String, caption: String?, adType: AdType, reward: Int) {
		if (!rewardsEnabled) {
			return
		}

		rewardListener?.let {
			launch {
				it.onRewardEarned(encoded_id, caption, adType, reward)
			}
		}
	}

	fun getCtaClickHandler(): CtaClickHandler? {
		return ctaClickHandler
	}

	fun setCtaClickHandler(handler: CtaClickHandler?) {
		ctaClickHandler = handler
	}

	/** The fragment manager tag of the web page dialog that shows [url]: one dialog per page. */
	fun getFragmentTag(url: String): String = "fw_web_client:$url"

	fun getBaseShareUrl(): String? {
		return baseShareUrl
	}

	fun setBaseShareUrl(baseUrl: String) {
		baseShareUrl = baseUrl
	}

	fun getFwUserAgent(): String? {
		return fwUserAgent
	}

	/**
	 * Fires a milestone only at exactly 10, 20, 30 and 40 calls, so the 11th call sends nothing.
	 * Because the counter is never reset, each milestone fires at most once per process.
	 */
	fun trackVideoWatched(embedInstance: EmbedInstance?) {
		videoWatchedCounter++
		when (videoWatchedCounter) {
			10 -> trackEvent("engagement:watch_10_videos_reached", "embed_player", embedInstance)
			20 -> trackEvent("engagement:watch_20_videos_reached", "embed_player", embedInstance)
			30 -> trackEvent("engagement:watch_30_videos_reached", "embed_player", embedInstance)
			40 -> trackEvent("engagement:watch_40_videos_reached", "embed_player", embedInstance)
		}
	}

	internal fun configureEndpoints() {
		Key.setPixelBaseUrl("https://p2.tracking.example/")
		Key.setVisitorEventBaseUrl("https://p2.tracking.example/")
		Key.setRewardsUrl("https://rewards-api.example/prod/rewards")
	}



	/**
	 * Waits afterDelay seconds, then loops. The first element of handleTokenResponse's pair is the
	 * refresh token, so the local named accessToken holds the next refresh token. A failure
	 * retries after 1 s. retryCount is not reset on success: starting from 0, the seventh failure
	 * exceeds 5, reports RefreshTokenFailed and stops.
	 */
	suspend fun refreshAccessTokenWithRetry(afterDelay:Int = 1, token:String? = null, retryCounts: Int = 0){
		delay(afterDelay*1000L)
		var refreshToken = token
		var sleepTime = afterDelay
		var retryCount = retryCounts
		while (true){
			if(refreshToken != null){
				val (responseCode, responseMessage) = requestAccessToken(refreshToken)
				if((responseCode == 200) || (responseCode == 201)){
					val json = JSONObject(responseMessage)
					val (accessToken,   saveAccessTokenInSeconds) = handleTokenResponse(json)
					refreshToken = accessToken
					sleepTime = saveAccessTokenInSeconds
					withContext(Dispatchers.Main){
						setEmbedsAuthorized(map, true)
					}
				} else {
					// give up after more than five failed retries
					if(retryCount > 5){
						notifySdkStatus(SdkStatus.RefreshTokenFailed, responseMessage.toString())
						break
					}
					sleepTime = 1
					retryCount++
				}
			}
			delay(sleepTime*1000L)
		}
	}


	/**
	 * Runs VisitorEvents.prepare on the IO dispatcher.
	 */
	suspend fun prepareVisitorEvents(appLaunchFieldMap: Map<String, String>) {
		withContext(Dispatchers.IO) {
			VisitorEvents.prepare(appLaunchFieldMap)
		}
	}

	/**
	 * A failed network call and a non-success response both end as a null videoAd and a null
	 * callback. Only the first ad is used, and only when its video URL, caption and thumbnail are
	 * all non-empty. videoAd is written on the IO thread.
	 */
	private suspend fun loadVastAd(body: String, adListener: FwSDK.FwAdListener?) {
		withContext(Dispatchers.IO) {
			var vastAds: VastAds? = null
			kotlin.runCatching {
				val callVast =
					fireworkWebService.postVastAdToService(body)
				vastAds = callVast.execute().let { if (it.isSuccessful) it.body() else null }
			}.onSuccess {
				val vastList = vastAds?.ads()
				// the first ad is only used when its video url, caption and thumbnail are all present
				if (!vastList.isNullOrEmpty() && !vastList[0].videoUrl()
						.isNullOrEmpty() && !vastList[0].caption()
						.isNullOrEmpty() && !vastList[0].thumbnailUrl().isNullOrEmpty()
				) {
					val vastAd = vastList[0]
					val videoUrl = vastList[0].videoUrl()
					val vid = Video(
						contentType = "ad", badge = vastAd.badge(), videoUrl = videoUrl, id = vastAd.adId() ?: "",
						caption = vastAd.caption(), duration = vastAd.duration(), width = vastAd.width(),
						thumbnailUrl = vastAd.thumbnailUrl(), height = vastAd.height(), actionUrl = vastAd.clickUrl(),
						actionTrackUrl = vastAd.trackingUrl(), actionType = vastAd.ctaLabel(),
						impressionUrl = vastAd.impressionUrl(), startTrackingUrls = vastAd.startTrackingUrls(),
						midTrackingUrls = vastAd.midTrackingUrls(), completeTrackingUrls = vastAd.completeTrackingUrls(),
						variant = vastAd.variant(), orientation = vastAd.orientation()
					)
					videoAd = vid
					videoAdReceived(
						adListener,
						AdModel(AdType.VIDEO_AD)
					)
				} else {
					videoAd = null
					videoAdReceived(adListener, null)
				}
			}.onFailure {
				videoAd = null
				videoAdReceived(adListener, null)
			}
		}
	}


	/**
	 * Adds both timestamps to the caller's object in place, so the caller sees the new keys. The
	 * segment is sent only when Key.apiKey() returns a non-empty string. This function does not
	 * switch dispatchers itself.
	 */
	internal suspend fun reportPlaySegmentEventOnIo(segmentObject: JSONObject) = with(segmentObject) {
		put("client_event_time", Util.now())
		put("client_upload_time", Util.now())
		if (Key.apiKey().isNotEmpty()) {
			pixelWebService.playSegments(
				segmentObject.toString(),
				headers
			)
		}
	}
}
