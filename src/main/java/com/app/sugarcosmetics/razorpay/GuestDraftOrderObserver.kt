package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class GuestDraftOrderObserver(
    private val activity: NetBankingActivity,
    private val guestHandler: GuestDraftOrderHandler,
) : SugarBlockingUiNetworkObserver<JustpayDraftOrderResponse, RefreshTokenMainRespone>(
    activity, guestHandler
) {

    /**
     * Only a successful response starts payment, using the draft order returned for this guest.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: JustpayDraftOrderResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        response?.apply {
            activity.startPayment(resbody)
        }
    }

    /**
     * Nothing happens beyond the base handling, so payment is never started.
     */
    override fun responseIsOkWithFailFromSugarServer(response: JustpayDraftOrderResponse?) {
        super.responseIsOkWithFailFromSugarServer()
    }

    /**
     * Payment is not started. The dialog's OK returns to the home screen.
     */
    override fun responseIsOkWithCartQuantityIsOutOfRange(response: JustpayDraftOrderResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
        // Handle what ever error happen
        activity.showErrorDialog(response?.message)
    }
}
