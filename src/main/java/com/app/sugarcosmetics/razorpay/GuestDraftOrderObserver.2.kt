package com.app.sugarcosmetics.razorpay

import toast.ToastHelper
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/**
 * Observer for the guest draft order. Success hands resbody to the activity, which may receive a
 * null resbody.
 */
class GuestDraftOrderObserver(
    private val activity: RazorPayActivityNew,

    guestDraftOrderHandler: GuestDraftOrderHandler
) :
    SugarBlockingUiNetworkObserver<JustpayDraftOrderResponse, RefreshTokenMainRespone>(
        activity, guestDraftOrderHandler
    ) {


    override fun responseIsOkWithCartQuantityIsOutOfRange(t: JustpayDraftOrderResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(t)
        activity.showQuantityOutOfRangeMessage(t?.message)
    }

    override fun responseIsOkWithFailFromSugarServer(t: JustpayDraftOrderResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // The toast reads "null" when the response or its message is null.
        ToastHelper(activity).show(t?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(t: JustpayDraftOrderResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(t)
        // A null response skips handleDraftOrderResponse entirely.
        t?.let {
            println("RazorPayActivity Resbody : ${it.resbody}")
            activity.handleDraftOrderResponse(it.resbody)
        }

    }
}
