package com.app.sugarcosmetics

import app.network.ApiServiceProvider
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.SdkStatus
import session.UserSession

/**
 * The application class. Hilt_SugarApplication builds DaggerAppComponent and injects this instance
 * before onCreate continues; then the outside SDKs that the screens use are started.
 */
class SugarApplication : Hilt_SugarApplication() {

    companion object {
        private lateinit var instance: SugarApplication

        @JvmStatic
        fun getInstance(): SugarApplication {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        UserSession.init(this)
        ApiServiceProvider.init(this)

        FirebaseApp.initializeApp(this)
        // Remote Config starts from these in-app values until a fetch brings newer ones.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        // Facebook login (sign-up, log out) needs the SDK started with the app id from the manifest.
        FacebookSdk.sdkInitialize(this)

        // The video library authorises itself in the background once the app is in the foreground.
        FwSDK.initialize(this, "YOUR_FIREWORK_CLIENT_ID", null, object : FwSDK.SdkStatusListener {
            override fun onStatusChanged(status: SdkStatus, reason: String) {
            }
        })
    }
}
