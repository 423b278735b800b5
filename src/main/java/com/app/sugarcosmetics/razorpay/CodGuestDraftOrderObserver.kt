/*
 * Handles the reply to the guest COD draft order request. On success it packs the placed order,
 * customer id, payment procedure and guest flag into a bundle, clears the stored checkout address
 * and opens the order-placed screen. A cart-quantity failure shows a one-button error, and an
 * empty response is reported on the OTP sheet. Each override calls its base version first.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import app.navigation.Navigator
import app.session.SugarPreferences
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.guest_checkout.OtpBottomSheetDialogFragment
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class CodGuestDraftOrderObserver(private val activity : RazorPayActivityNew, guestDraftOrderHandler: CodGuestDraftOrderHandler) :
    SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(
        activity, guestDraftOrderHandler
    ){
    override fun responseIsOkWithCartQuantityIsOutOfRange(t: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(t)
        // When the response itself is null, t?.message passes null to the error dialog.
        activity.showSingleButtonError(t?.message)
    }
    override fun responseIsOkWithSuccessFromSugarServer(placedOrderDetailsResponse: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(placedOrderDetailsResponse)
        val bundle = Bundle()
        // Calling toString on a null id, or on a null response, yields the string "null" rather
        // than throwing.
        val customerId = placedOrderDetailsResponse?.resbody?.customer_id.toString()
        bundle.putParcelable(Constants.Bundle.placedOrder, placedOrderDetailsResponse)
        bundle.putString(Constants.Bundle.customer_Id, customerId)
        bundle.putString(Constants.Bundle.paymentProcedure, "cod")
        bundle.putBoolean(
            "GUEST_AVAILABLE",
            activity.guestAvailable
        )
        // The address is cleared before navigating, so it is already gone whenever the
        // order-placed screen opens from here.
        SugarPreferences.clearCheckOutAddress(activity)
        Navigator.openOrderPlaced(activity, bundle)
    }


    override fun responseIsNull() {
        super.responseIsNull()
        // The message goes on the OTP sheet that is showing; with no sheet showing it is skipped.
        val otpBottomSheetDialogFragment = activity.supportFragmentManager
            .findFragmentByTag(OtpBottomSheetDialogFragment::class.java.name) as? OtpBottomSheetDialogFragment
        otpBottomSheetDialogFragment?.showInvalidMessage()
    }
}
