package com.velsalin.fireworklibrary

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Passes app background and foreground changes to FwSDK before the default handling.
 */
class FwSDKLifecycleObserver : DefaultLifecycleObserver {

    override fun d(owner: LifecycleOwner) {
        FwSDK.onAppBackgrounded()
        super.d(owner)
    }

    override fun f(owner: LifecycleOwner) {
        FwSDK.onAppForegrounded()
        super.f(owner)
    }
}
