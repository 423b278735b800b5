package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.addresscreen.CurrentLocationActivity

/** The bag's address list as the location screen's listener. */
class AddressLocationListener(
    private val cartFragment: CartFragment,
    private val addressesObserver: AddressesObserver
) : CurrentLocationActivity.LocationListener
