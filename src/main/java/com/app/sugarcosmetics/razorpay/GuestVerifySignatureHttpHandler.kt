/*
 * Sends a guest's payment signature check through the activity's view model and, when the server
 * reports success, opens the order-placed screen with the returned order and closes the payment
 * activity. Both resbody and activity must be assigned before execute runs, because execute reads
 * them and both are lateinit. The blocking observer receives the LiveData result. Only its success
 * callback adds behaviour of its own; the fail callback just defers to the base class.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayGuestVerifySignatureResbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import app.navigation.Navigator
import app.session.SugarPreferences

class GuestVerifySignatureHttpHandler : SugarHttpHandler() {
    /**
     * Passed as-is to verifyGuestSignature; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resbody: RazorpayGuestVerifySignatureResbody
    lateinit var activity: RazorPayWebViewActivity
    override fun execute() {
        val result: LiveData<PlacedOrderDetailsResponse?>? = activity.viewModel.verifyGuestSignature(
            resbody
        )
        result?.observe(activity,
            object : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse?,RefreshTokenMainRespone?>(this.activity, this) {
                override fun responseIsOkWithFailFromSugarServer_V1(response: PlacedOrderDetailsResponse?) {
                    super.responseIsOkWithFailFromSugarServer_V1(response)
                }

                override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
                    super.responseIsOkWithSuccessFromSugarServer(response)
                    // A missing response, resbody or customer_id gives the string "null", because
                    // toString is called on the nullable value.
                    val customer_id = response?.resbody?.customer_id.toString()
                    val bundle = Bundle()
                    bundle.putString(Constants.Bundle.customer_Id, customer_id)
                    bundle.putParcelable(Constants.Bundle.placedOrder, response)
                    bundle.putBoolean(
                        "GUEST_AVAILABLE",
                        activity.guestAvailable
                    )
                    // The saved checkout address is cleared only on success, so a failed check
                    // leaves it in place.
                    SugarPreferences.clearCheckOutAddress(activity)
                    Navigator.openOrderPlaced(activity, bundle)
                    // Finishing removes this payment screen from the back stack once the order
                    // screen is open.
                    activity.finish()
                }
            })
    }
}
