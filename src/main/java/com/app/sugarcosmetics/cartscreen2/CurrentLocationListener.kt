package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.addresscreen.CurrentLocationActivity

/**
 * Listener for current location selection
 */
class CurrentLocationListener(
    private val cartActivity: CartActivityV2,
    private val response: CustomerAddressObserver
) : CurrentLocationActivity.LocationListener {
}
