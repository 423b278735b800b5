/*
 * On a verified checksum, stores the placed order in a bundle, records the last payment details
 * for a known user and opens the order-placed screen.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import app.navigation.Navigator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class VerifyChecksumObserver(
    private val activity: RazorPayActivityNew,
    guestDraftOrderHandler: VerifyChecksumHandler,
    private val userObject: UserObject?
) :
    SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(
        activity, guestDraftOrderHandler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(t: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(t)
        val bundle = Bundle()
        // userId is null for a guest checkout, and the next line throws when
        // sessionToken is null before anything is stored or opened.
        val userId = userObject?.userId?.toLong()
        val sessionToken = activity.paymentMethod!!
        // selectedMethod is read as it stands when the reply arrives, together with paymentMethod,
        // which is stored as the session token.
        val selectedMethod = activity.selectedMethod

        bundle.putParcelable(Constants.Bundle.placedOrder, t)
        // Guests skip addLastPayment but still reach the order-placed screen below.
        if (userId != null) {
            val lastPaymentDetails = LastPaymentDetails(userId, sessionToken, selectedMethod)
            activity.addLastPayment(lastPaymentDetails)
        }
        // This bundle carries only the placed order, unlike the COD path's extra ids and flags.
        Navigator.openOrderPlaced(activity, bundle)
    }
}
