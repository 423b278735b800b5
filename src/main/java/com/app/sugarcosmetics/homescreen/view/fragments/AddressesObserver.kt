/*
 * Handles the address list fetched when the cart goes to checkout. A non-empty list opens
 * ChooseAddressFragment with the cart and the addresses in its arguments, connects its close, add
 * and location listeners back to the cart fragment, and saves each address flagged as default to
 * preferences. An empty or missing list, whether from a success or a server-side fail, makes the
 * cart fragment request location permission instead.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.app.sugarcosmetics.addresscreen.CurrentLocationActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import analytics.AnalyticsTracker
import app.session.SugarPreferences

class AddressesObserver(
    httpHandler: AddressHttpHandler,
    private val cartFragment: CartFragment,
    appCompatActivity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(
    appCompatActivity as AppCompatActivity, httpHandler
) {
    /**
     * On a server-reported fail, only an empty or missing list leads to the permission request; a
     * non-empty list here gets nothing beyond the base handling.
     */
    override fun responseIsOkWithFailFromSugarServer(t: GetAddresses?) {
        super.responseIsOkWithFailFromSugarServer()
        t?.resbody?.let { list ->
            if (list.size <= 0) {
                cartFragment.requestLocationPermission()
            }
        }?: run {

            cartFragment.requestLocationPermission()

        }

    }

    /**
     * The analytics event is logged before the body is checked, so it is recorded even when no
     * addresses come back.
     */
    override fun responseIsOkWithSuccessFromSugarServer(t: GetAddresses?) {
        super.responseIsOkWithSuccessFromSugarServer(t)
        AnalyticsTracker.logHomeCartCheckoutAlt(appCompatActivity)

        t?.resbody?.let { addresses ->
            if (addresses.isNotEmpty()) {
                // The same bundle goes to the chooser and to AddAddressListener, so the
                // add-address screen gets the current cart and the full address list.
                val bundle = Bundle()
                val cart = cartFragment.buildCart()
                bundle.putParcelable(Constants.Bundle.cart, cart)
                bundle.putParcelableArrayList(Constants.Bundle.addressList, addresses)
                val chooseAddressFragment = ChooseAddressFragment().also {
                    it.arguments = bundle
                }
                chooseAddressFragment.show(
                    cartFragment.fragmentManager as FragmentManager,
                    "javaClass"
                )
                // Closing the chooser redraws the cart address, and its add action starts the
                // add-address flow.
                chooseAddressFragment.setCloseListener(AddressChosenListener(cartFragment, this))
                chooseAddressFragment.setAddListener(AddAddressListener(cartFragment, bundle))
                CurrentLocationActivity().setLocationListener(AddressLocationListener(cartFragment,
                    this))

                // Store the customer's default address locally
                for (address_ in addresses) {
                    // This null check means the !! below cannot throw; a null or false flag skips
                    // the address.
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
            } else {
                cartFragment.requestLocationPermission()
            }
        }?: run {

            cartFragment.requestLocationPermission()

        }
    }
}
