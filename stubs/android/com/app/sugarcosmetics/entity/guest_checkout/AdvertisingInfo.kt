package com.app.sugarcosmetics.entity.guest_checkout

import android.content.Context

/**
 * Stand-in for the advertising-id service (an ad service, not rebuilt). Looks up the device's advertising id for the guest checkout payload. This build carries no
 * advertising-id service (ad services are left out), so the id is always unknown and callers
 * skip saving it.
 */
class AdvertisingInfo(private val context: Context) {
    fun getAdvertisingId(): String? = null
}
