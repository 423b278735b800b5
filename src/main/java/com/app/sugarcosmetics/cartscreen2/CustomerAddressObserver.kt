/*
 * Handles the address list returned for the cart screen. A non-empty list is bundled with the cart
 * and shown in the address chooser sheet, which gets listeners that either forward the activity or
 * reopen address entry. Each address flagged default is then copied and saved to preferences. When
 * the list is missing or empty, on either a success or a fail response, the cart refreshes its
 * totals instead.
 */
package com.app.sugarcosmetics.cartscreen2

import android.os.Bundle
import analytics.AnalyticsTracker
import app.session.SugarPreferences
import com.app.sugarcosmetics.addresscreen.CurrentLocationActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/**
 * Observer for customer addresses fetch operation
 */
class CustomerAddressObserver(
    private val cartActivity: CartActivityV2,
    httpHandler: CustomerAddressHttpHandler
) : SugarBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(
    cartActivity,
    httpHandler,
    "getCustomerAddress"
) {
    override fun responseIsOkWithSuccessFromSugarServer(resp: GetAddresses?) {
        super.responseIsOkWithSuccessFromSugarServer(resp)
        AnalyticsTracker.logHomeCartCheckoutAlt(appCompatActivity)
        
        // A null resbody and an empty resbody both fall to the else branch and only refresh cart
        // totals.
        if (resp?.resbody != null && resp.resbody!!.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putParcelable(Constants.Bundle.cart, cartActivity.getCart())
            bundle.putParcelableArrayList(Constants.Bundle.addressList, resp.resbody)

            // Listeners for the address sheet
            val closeListener = AddressPickedListener(cartActivity, this)
            val addListener = AddressSheetDismissListener(cartActivity, bundle)
            val currentLocationListener = CurrentLocationListener(cartActivity, this)

            val chooseAddressFragment = ChooseAddressFragment().apply {
                arguments = bundle
                // The added check is on the activity's own chooser fragment, not on this new
                // instance. If that fragment is already added, this instance still gets its
                // arguments and listeners but is never shown.
                if (!cartActivity.getChooseAddressFragment().isAdded) {
                    show(cartActivity.getSupportFragmentManager(), "javaClass")
                }
            }
            chooseAddressFragment.setCloseListener(closeListener)
            chooseAddressFragment.setAddListener(addListener)

            CurrentLocationActivity().setLocationListener(currentLocationListener)

            val defaultAddresses = resp.resbody
            // Every address with default == true is copied with its last argument forced to true
            // and saved in list order. If several addresses are flagged default, each is saved in
            // turn.
            for (i in 0 until defaultAddresses!!.size) {
                if (resp.resbody!![i].default == true) {
                    val newAddress = Address(
                        resp.resbody?.get(i)?.address1,
                        resp.resbody?.get(i)?.address2,
                        resp.resbody?.get(i)?.city,
                        resp.resbody?.get(i)?.country,
                        resp.resbody?.get(i)?.default,
                        resp.resbody?.get(i)?.first_name,
                        resp.resbody?.get(i)?.last_name,
                        resp.resbody?.get(i)?.phone,
                        resp.resbody?.get(i)?.province,
                        resp.resbody?.get(i)?.zip,
                        resp.resbody?.get(i)?.company,
                        resp.resbody?.get(i)?.country_code,
                        resp.resbody?.get(i)?.country_name,
                        resp.resbody?.get(i)?.id,
                        resp.resbody?.get(i)?.name,
                        resp.resbody?.get(i)?.province_code,
                        true
                    )

                    SugarPreferences.saveAddress(appCompatActivity, newAddress)
                }
            }
        } else {
            cartActivity.refreshCartTotals()
        }
    }

    /**
     * On a fail response, totals are refreshed only when there is no address list or the list is
     * empty. A non-empty list does nothing here.
     */
    override fun responseIsOkWithFailFromSugarServer(resp: GetAddresses?) {
        if (resp?.resbody == null) {
            cartActivity.refreshCartTotals()
        } else if (resp.resbody != null && resp.resbody!!.size <= 0) {
            cartActivity.refreshCartTotals()
        }
    }
}
