/*
 * Turns the pincode check reply into the next screen. A failure reply still opens the DortaRix
 * payment screen when the pincode allows COD or prepaid. A success opens the status activity with
 * the caller's bundle if one was given, or otherwise the payment screen with a fresh bundle. Every
 * navigating path adds the pincode response, the selected address and, when present, the cart.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.navigation.Navigator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.dortarix_Test.DortaRixStatusActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class PincodeVerifyObserver(networkHandler: PincodeVerifyHandler,
                                     private val address: Address,
                                     private val cart: Cart?,
                                     private val fragment: CartFragment,activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity, networkHandler) {

    /** The caller's bundle of the second constructor; with it, success opens the status screen. */
    private var bundle: Bundle? = null

    constructor(
        handler: PincodeVerifyHandler,
        bundle: Bundle,
        address: Address,
        cart: Cart?,
        cartFragment: CartFragment,
        activity: FragmentActivity?
    ) : this(handler, address, cart, cartFragment, activity) {
        this.bundle = bundle
    }

    override fun responseIsOkWithFailFromSugarServer(response: PincodeVerifyResponse?) {
        // A response with both the COD and the prepaid flag at 0, or without them, counts as a
        // real failure.
        if ((response?.resbody?.pincode_cod ?: 0) == 0 && (response?.resbody?.pincode_prepaid ?: 0) == 0) {
            // For example, pincode_cod null and pincode_prepaid 0 both fall back to 0, so they
            // land here. Here the base failure handler gets the response and no screen is opened.
            super.responseIsOkWithFailFromSugarServer(response)
        } else {
            // For example, pincode_cod 1 with pincode_prepaid 0 lands here. The base handler runs
            // without the response before navigation. Unlike the success path's fresh bundle, this
            // bundle carries no discountCode.
            super.responseIsOkWithFailFromSugarServer()

            val bundle = Bundle()
            bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
            bundle.putParcelable(Constants.Bundle.selectAddress, address)
            cart?.let {
                bundle.putParcelable(Constants.Bundle.cart, cart)
            }
            // Uses the same razorPay request code as the success path's fresh-bundle branch.
            Navigator.openDortaRixPayment(
                appCompatActivity,
            bundle,
                requestCode = Constants.RequestCode.razorPayRequestCode
            )
        }

    }

    override fun responseIsOkWithSuccessFromSugarServer(response: PincodeVerifyResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val callerBundle = bundle
        if (callerBundle != null) {
            // On success the caller's bundle is reused. The pincode response, address and optional
            // cart are added, then DortaRixStatusActivity is started with it; any keys the caller
            // already placed in it travel to the next screen as well.
            callerBundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
            callerBundle.putParcelable(Constants.Bundle.selectAddress, address)
            if (cart != null) {
                callerBundle.putParcelable(Constants.Bundle.cart, cart)
            }
            // Started directly with startActivity and no request code, unlike the payment screen.
            // The return after it keeps the payment screen from also opening.
            val intent = Intent(fragment.activity, DortaRixStatusActivity::class.java)
            intent.putExtras(callerBundle)
            fragment.requireActivity().startActivity(intent)
            return
        }

        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
        bundle.putParcelable(Constants.Bundle.selectAddress, address)
        cart?.let { bundle.putParcelable(Constants.Bundle.cart, cart) }
        // Only this branch adds fragment.discountCode, under the IMAGE_JSON key. The caller-bundle
        // branch and the fail branch leave it out.
        bundle.putString(Constants.Bundle.IMAGE_JSON, fragment.discountCode)
        Navigator.openDortaRixPayment(
            appCompatActivity,
            bundle,
            requestCode = Constants.RequestCode.razorPayRequestCode
        )



    }
}
