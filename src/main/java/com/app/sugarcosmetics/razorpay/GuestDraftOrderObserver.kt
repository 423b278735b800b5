package com.app.sugarcosmetics.razorpay

import androidx.appcompat.app.AppCompatActivity
import toast.ToastHelper
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/**
 * Observer for the guest draft order of the net banking screen or of the payment methods screen.
 * On the payment methods screen, success hands resbody to the activity, which may receive a null
 * resbody.
 */
class GuestDraftOrderObserver private constructor(
    private val activity: AppCompatActivity,
    guestHandler: GuestDraftOrderHandler
) : SugarBlockingUiNetworkObserver<JustpayDraftOrderResponse, RefreshTokenMainRespone>(
    activity, guestHandler
) {
    constructor(activity: NetBankingActivity, guestHandler: GuestDraftOrderHandler) : this(activity as AppCompatActivity, guestHandler)

    constructor(activity: RazorPayActivityNew, guestDraftOrderHandler: GuestDraftOrderHandler) : this(activity as AppCompatActivity, guestDraftOrderHandler)

    /**
     * Only a successful response starts payment, using the draft order returned for this guest.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: JustpayDraftOrderResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val activity = activity
        if (activity is NetBankingActivity) {
            response?.apply {
                activity.startPayment(resbody)
            }
        } else if (activity is RazorPayActivityNew) {
        // A null response skips handleDraftOrderResponse entirely. The draft order is kept as the
        // signed-in customer's is, and a method already chosen is paid with it.
        response?.let {
            println("RazorPayActivity Resbody : ${it.resbody}")
            it.resbody?.let { draft -> RazorPayActivityNew.setJustpayDraftOrder(activity, draft) }
        }
        }
    }

    /**
     * On the net banking screen nothing happens beyond the base handling, so payment is never
     * started. The toast reads "null" when the response or its message is null.
     */
    override fun responseIsOkWithFailFromSugarServer(response: JustpayDraftOrderResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        if (activity is RazorPayActivityNew) {
        ToastHelper(activity).show(response?.message.toString())
        }
    }

    /**
     * Payment is not started. The dialog's OK returns to the home screen.
     */
    override fun responseIsOkWithCartQuantityIsOutOfRange(response: JustpayDraftOrderResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
        val activity = activity
        // Handle what ever error happen
        if (activity is NetBankingActivity) activity.showErrorDialog(response?.message)
        else if (activity is RazorPayActivityNew) activity.showSingleButtonError(response?.message)
    }
}
