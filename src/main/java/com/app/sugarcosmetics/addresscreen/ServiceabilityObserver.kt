/*
 * Handles the serviceability check that navigateNext runs on the payment route, then forwards to
 * payment. The launch intent's extras are extended with the response and the created address, then
 * passed to Navigator with the razorPay request code. On success the address screen finishes. On a
 * failed response, payment still opens unless both flags are zero.
 */
package com.app.sugarcosmetics.addresscreen

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.navigation.Navigator

/**
 * Observes the server's pincode serviceability response and opens the payment screen.
 *
 */
class ServiceabilityObserver(private val activity: AddressActivity, handler: ServiceabilityHttpHandler):  SugarBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone>(activity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: PincodeVerifyResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        // Extras are present on this route, because navigateNext reaches the check only after
        // reading proceed_To_Payment as true from them. The cart read from the extras is put back
        // under the same key.
        val bundle = activity.intent?.extras
        if (bundle != null) {
            bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
            val address = activity.address
            bundle.putParcelable(Constants.Bundle.selectAddress, address)

            var bundleExtra = activity.intent.extras
            var cart = bundleExtra?.getParcelable<Cart>(Constants.Bundle.cart)

            bundle.putParcelable(Constants.Bundle.cart, cart)
            AnalyticsTracker3.trackEvent(appCompatActivity, "new", 1)
            AnalyticsTracker2.trackEvent(appCompatActivity, "new", 1)

            Navigator.openDortaRixPayment(appCompatActivity, bundle, Constants.RequestCode.razorPayRequestCode)
            activity.finish()
        }

    }

    override fun responseIsOkWithFailFromSugarServer(response: PincodeVerifyResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        val intent = activity.intent
        val bundle = intent?.extras


        // Payment is blocked only when both pincode_cod and pincode_prepaid are 0 or missing. Any
        // other pair, e.g. cod 1 with prepaid 0, still opens payment with the response. This
        // screen is not finished on this route.
        if((response?.resbody?.pincode_cod ?: 0) == 0 && (response?.resbody?.pincode_prepaid ?: 0) == 0){
            super.responseIsOkWithFailFromSugarServer(response)
        }else{

            super.responseIsOkWithFailFromSugarServer()

            // Without extras, nothing opens. The cart is not added here, so it goes along only as
            // the extras already carried it.
            if (bundle != null) {
                bundle!!.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE,response)
                val address = activity.address
                bundle!!.putParcelable(Constants.Bundle.selectAddress,address)
                Navigator.openDortaRixPayment(appCompatActivity, bundle,Constants.RequestCode.razorPayRequestCode)
            }
        }
    }
}
