/*
 * Handles the draft order reply. A server failure logs and toasts the message. A success hands
 * resbody to the activity only when it holds both a client auth token and a receipt. The token is
 * never printed, only a marker showing whether it is set.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import android.widget.ProgressBar
import toast.ToastHelper
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * The progress view is cast to ProgressBar?. A null view passes the cast, and any other view type
 * throws when this observer is built.
 */
class DraftOrderObserver(
    private val activity: RazorPayActivityNew,
    draftOrderHandler: DraftOrderHandler,
    progressBar: View?) :
    SugarNonBlockingUiNetworkObserver<JustpayDraftOrderResponse, RefreshTokenMainRespone>(
        progressBar as ProgressBar?, activity, draftOrderHandler) {


    override fun responseIsOkWithFailFromSugarServer(t: JustpayDraftOrderResponse?) {
        super.responseIsOkWithFailFromSugarServer(t)
        println("Bol bhai bol 1: ${t?.message}")
        ToastHelper(activity).show(t?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(t: JustpayDraftOrderResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(t)

        t?.let {
            println("Resbody : ${it.resbody}")

            println(
                 "Client_Auth_Token: ${
                     if (it.resbody?.dortarix?.client_auth_token != null) "***" else null
                  } orderID : ${
                     it.resbody?.receipt
                  }"
            )

            // A non-null receipt implies a non-null resbody, which is what makes the !! below
            // hold. When either value is missing, the response is only logged.
            if(t.resbody?.dortarix?.client_auth_token != null && t.resbody?.receipt != null){

                RazorPayActivityNew.setJustpayDraftOrder(activity, it.resbody!!)

            } else{
                println(
                    "White Fetching Check if null : Client_Auth_token: ${
                        if (it.resbody?.dortarix?.client_auth_token != null) "***" else null } orderID : ${
                        it.resbody?.receipt}")
            }

        }
    }
}
