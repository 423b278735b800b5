/*
 * Fills the cart's address section from the fetched address list. On success it logs the checkout
 * analytics event, saves each address flagged as default to preferences, and then asks the cart
 * fragment to show the address. A missing body hides the address details and the dotted divider
 * instead.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import analytics.AnalyticsTracker
import app.session.SugarPreferences

class DefaultAddressObserver(
    httpHandler: DefaultAddressHttpHandler,
    private val cartFragment: CartFragment,
    appCompatActivity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(appCompatActivity as AppCompatActivity, httpHandler) {


    override fun responseIsOkWithSuccessFromSugarServer(t: GetAddresses?) {
        super.responseIsOkWithSuccessFromSugarServer(t)
        AnalyticsTracker.logHomeCartCheckoutAlt(appCompatActivity)

        // An empty list falls through: nothing is saved, shown or hidden, and the address views
        // stay as they were.
        t?.resbody?.let { it ->
            if (it.isNotEmpty()) {
                for (address_ in it) {
                    // This null check guards the !! below; only addresses whose flag is true are
                    // saved, with the last constructor argument set to true.
                    if (address_.default != null) {
                        if (address_.default!!) {
                            val address = Address(
                                address_.address1,
                                address_.address2,
                                address_.city,
                                address_.country,
                                address_.default,
                                address_.first_name,
                                address_.last_name,
                                address_.phone,
                                address_.province,
                                address_.zip,
                                address_.company,
                                address_.country_code,
                                address_.country_name,
                                address_.id,
                                address_.name,
                                address_.province_code,
                                true
                            )
                            SugarPreferences.saveAddress(appCompatActivity, address)
                        }
                    }
                }

                // Called once after the loop, even when no address in the list was flagged as
                // default.
                cartFragment.showAddress(appCompatActivity)

            }
        }?: run {
            // Both views are looked up on the fragment's view, so requireView throws if that view
            // does not exist yet.
            cartFragment.requireView().findViewById<View>(R.id.address_view_details).visibility = View.GONE
            cartFragment.requireView().findViewById<View>(R.id.view_dotted_line).visibility = View.GONE
        }
    }

}
