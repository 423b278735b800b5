/*
 * Forwards lifecycle changes to FwSDK: onStart reports the app foregrounded and onStop reports it
 * backgrounded, each before delegating to the default implementation.
 */
package com.velsalin.fireworklibrary

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FwSDKLifecycleObserver : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        FwSDK.onAppBackgrounded()
        super.onStop(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        FwSDK.onAppForegrounded()
        super.onStart(owner)
    }
}
