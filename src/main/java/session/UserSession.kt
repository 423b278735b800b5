package session

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import app.session.SugarPreferences
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import java.util.UUID

/**
 * The signed-in customer of this device, read from SugarPreferences. The application context is
 * kept from the first call that hands one in (init, saveSession, a login check, a saved token).
 * A customer counts as logged in when a customer id is stored.
 */
object UserSession {

    /** Answer of a login check: onConfirmed for a logged-in customer (with the id), else onDenied. */
    interface ChatLoginListener {
        fun onConfirmed(s: String?) {}
        fun onDenied(s: String?) {}
    }

    private var appContext: Context? = null
    private var sessionIdValue: String = UUID.randomUUID().toString()

    /** Phone number of the customer whose session was saved last. */
    @JvmStatic
    var sessionPhone: String? = null

    /** Source screen of the current session, when a screen has set one. */
    private var sourceName: String? = null

    @JvmStatic
    fun getSourceName(): String? = sourceName

    @JvmStatic
    fun setSourceName(name: String?) {
        sourceName = name
    }

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context? = appContext

    private fun remember(context: Context?) {
        if (appContext == null && context != null) init(context)
    }

    // ---- ids -------------------------------------------------------------------------------

    @JvmStatic
    fun getCustomerId(): String? = appContext?.let { SugarPreferences.getUserCustomerId(it) }

    @JvmStatic
    val customerId: String?
        @JvmName("customerIdValue") get() = getCustomerId()

    @JvmStatic
    fun customerId(): String? = getCustomerId()

    @JvmStatic
    fun getUserId(): String? = getCustomerId()

    @JvmStatic
    val userId: String?
        @JvmName("userIdValue") get() = getCustomerId()

    @JvmStatic
    fun userId(): String? = getCustomerId()

    @JvmStatic
    fun getSessionUserId(): String? = getCustomerId()

    @JvmStatic
    fun getUserSessionId(): String? = getCustomerId()

    @JvmStatic
    fun getUserIdentifier(): String? = getCustomerId()

    @JvmStatic
    fun currentUser(): String? = getCustomerId()

    @JvmStatic
    fun getUser(): String? = getCustomerId()

    @JvmStatic
    val loggedInUser: String?
        @JvmName("loggedInUserValue") get() = getCustomerId()

    @JvmStatic
    fun getDetailByKey(context: Context): String? = SugarPreferences.getUserCustomerId(context)

    /** The customer id, or the device's GUID for a guest. */
    @JvmStatic
    fun guestId(): String = appContext?.let { SugarPreferences.getGuidOrEmpty(it) } ?: ""

    @JvmStatic
    fun getSessionId(): String = sessionIdValue

    @JvmStatic
    val sessionId: String
        @JvmName("sessionIdValue") get() = sessionIdValue

    private var orderId: String? = null

    /**
     * Key of the order placed during the raid, which MinuteLootOrderStatusActivity polls: the status
     * request names it by its customer (SugarRequest's customer_id), so the signed-in customer's id
     * unless one was set.
     */
    @JvmStatic
    fun getOrderId(): String? = orderId ?: getCustomerId()

    @JvmStatic
    fun setOrderId(id: String?) {
        orderId = id
    }

    @JvmStatic
    fun getUserObject(): UserObject? = appContext?.let { SugarPreferences.getUserObject(it) }

    @JvmStatic
    fun getCustomerFlag(): String? = getUserObject()?.let { if (getCustomerId() != null) "customer" else null }

    // ---- tokens and device ---------------------------------------------------------------------

    /** The Authorization value of the signed-in customer, or null for a guest. */
    @JvmStatic
    fun getToken(): String? = appContext?.let { SugarPreferences.getSecurityTokenValue(it) }

    /** The signed-in customer's access token as the given screen reads it. */
    fun getAccessToken(context: Context?): String? = context?.let { SugarPreferences.getSecurityTokenValue(it) }

    @JvmStatic
    fun getAuthToken(): String? = getToken()

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context?): String {
        remember(context)
        val ctx = context ?: appContext ?: return ""
        return Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
            ?: SugarPreferences.getGuidOrEmpty(ctx)
    }

    @JvmStatic
    fun deviceId(): String? = appContext?.let { getDeviceId(it) }

    @JvmStatic
    fun deviceInfo(context: Context): String = "Android " + Build.VERSION.RELEASE + " " + Build.MODEL + " " + getDeviceId(context)

    // ---- state for analytics -----------------------------------------------------------------

    @JvmStatic
    fun isLoggedIn(): Boolean = getCustomerId() != null

    /** The platform this install reports as its source in the referral mapping. */
    @JvmStatic
    fun getSourceApp(context: Context?): String = Constants.OS.android.name

    /** True when a customer is signed in (their id is stored). */
    @JvmStatic
    fun isUserDataValid(context: Context?): Boolean {
        remember(context)
        return isLoggedIn()
    }

    @JvmStatic
    fun getUserStatus(): String = if (isLoggedIn()) "logged in" else "guest"

    @JvmStatic
    fun getUserType(context: Context): String {
        remember(context)
        return getUserStatus()
    }

    @JvmStatic
    fun getUserProperties(context: Context): HashMap<String, Any?> {
        remember(context)
        return hashMapOf(
            "customer_id" to getCustomerId(),
            "user_status" to getUserStatus(),
            "device_id" to getDeviceId(context)
        )
    }

    @JvmStatic
    fun getUserDetails(context: Context): HashMap<String, Any?> = getUserProperties(context)

    // ---- login checks --------------------------------------------------------------------------

    /** Calls onConfirmed(customerId) at once when logged in, else onDenied(null). */
    @JvmStatic
    fun checkLogin(context: Context?, listener: ChatLoginListener?) {
        remember(context)
        val ctx = context ?: appContext
        val id = ctx?.let { SugarPreferences.getUserCustomerId(it) }
        if (id != null) listener?.onConfirmed(id) else listener?.onDenied(null)
    }

    @JvmStatic fun requireLogin(context: Context?, listener: ChatLoginListener?) = checkLogin(context, listener)
    @JvmStatic fun checkLoginStatus(context: Context?, listener: ChatLoginListener?) = checkLogin(context, listener)
    @JvmStatic fun checkLoginState(context: Context?, listener: ChatLoginListener?) = checkLogin(context, listener)
    @JvmStatic fun checkChatLogin(context: Context?, listener: ChatLoginListener?) = checkLogin(context, listener)
    @JvmStatic fun chatLogin(context: Context?, listener: ChatLoginListener?) = checkLogin(context, listener)
    @JvmStatic fun verifyChatLogin(context: Context?, listener: ChatLoginListener?) = checkLogin(context, listener)
    @JvmStatic fun hasChatLoginAccess(context: Context?, listener: ChatLoginListener?) = checkLogin(context, listener)
    @JvmStatic fun getAndSetLoginStatus(context: Context?, listener: ChatLoginListener?) = checkLogin(context, listener)
    @JvmStatic fun login(context: Context?, listener: ChatLoginListener?) = checkLogin(context, listener)
    @JvmStatic fun loginUser(context: Context?, listener: ChatLoginListener?) = checkLogin(context, listener)
    @JvmStatic fun loginWithListener(context: Context?, listener: ChatLoginListener?) = checkLogin(context, listener)
    @JvmStatic fun registerChatLoginListener(context: Context?, listener: ChatLoginListener?) = checkLogin(context, listener)
    @JvmStatic fun setChatLoginListener(context: Context?, listener: ChatLoginListener?) = checkLogin(context, listener)
    @JvmStatic fun showChoicePrompt(context: Context?, listener: ChatLoginListener?) = checkLogin(context, listener)

    // ---- session lifecycle ---------------------------------------------------------------------

    /** Stores the customer and token pair that a login returned. */
    @JvmStatic
    fun saveSession(context: Context, userObject: UserObject?, securityToken: SecurityToken?) {
        remember(context)
        if (userObject != null) SugarPreferences.saveUserObject(context, userObject)
        if (userObject != null) sessionPhone = userObject.phoneNumber
        if (securityToken != null) SugarPreferences.saveSecurityToken(context, securityToken)
    }

    /** Called by SugarPreferences after a token pair was stored. */
    @JvmStatic
    fun onSecurityTokenSaved(context: Context) {
        remember(context)
    }

    /** Called by SugarPreferences when the stored user is not valid: the session is cleared. */
    @JvmStatic
    fun onInvalidUser(context: Context) {
        clearSession(context)
    }

    /** Forgets the customer, its tokens and the session id. */
    @JvmStatic
    fun clearSession(context: Context?) {
        remember(context)
        val ctx = context ?: appContext ?: return
        SugarPreferences.clearUserData(ctx)
        sessionPhone = null
        sessionIdValue = UUID.randomUUID().toString()
    }

    @JvmStatic fun clearUserSession(context: Context?) = clearSession(context)
    @JvmStatic fun clearUserData(context: Context?) = clearSession(context)
    @JvmStatic fun clearSessionData(context: Context?) = clearSession(context)
    @JvmStatic fun clearLoginData(context: Context?) = clearSession(context)
    @JvmStatic fun prepareLogOut(context: Context?) = clearSession(context)
}
