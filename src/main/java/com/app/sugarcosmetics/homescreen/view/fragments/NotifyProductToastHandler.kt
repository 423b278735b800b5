/*
 * Asks the fragment's homeViewModel to register a notify-me and toasts the server's message on
 * both success and failure, with no analytics. execute observes the result with
 * MessageToastObserver against the given activity, passing this handler as the response handler.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import toast.ToastHelper

/**
 * Requests a notify-me for the product and shows the server's message.
 */

class NotifyProductToastHandler(
    private val activity: AppCompatActivity,
    private val fragment: HomeFragment_V2,
    private val product: NotifyProduct
) : SugarHttpHandler(activity) {

    override fun execute() {
        // If homeViewModel or the LiveData it returns is null, the safe calls skip observing and
        // no message is ever shown.
        this.fragment.homeViewModel?.requestNotifyMe(product)
            ?.observe(
                activity,
                MessageToastObserver(activity, this)
            )
    }


    /**
     * Bound to the activity passed in, which is used both for the base observer and for the
     * toasts.
     */
    class MessageToastObserver(
        private val activity: AppCompatActivity,
        sugarWebServiceResponseHandler: NotifyProductToastHandler?
    ) :
        SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
            activity,
            sugarWebServiceResponseHandler
        ) {
        override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
            super.responseIsOkWithFailFromSugarServer()
            // A null response or message shows the literal text "null".
            ToastHelper(activity).show(response?.message.toString())
        }

        override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
            super.responseIsOkWithSuccessFromSugarServer()
            // The success path shows the server's message in the same way as the failure path.
            ToastHelper(activity).show(response?.message.toString())
        }
    }

}
