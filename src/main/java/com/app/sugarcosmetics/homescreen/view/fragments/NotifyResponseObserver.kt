/*
 * Blocking-UI observer for a notify-me response that shows the server's message as a toast on the
 * fragment's activity, whether the server reports success or failure.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

class NotifyResponseObserver(handler: NotifyResponseHttpHandler,private val fragment: HomeFragment_V2,activity: FragmentActivity?) : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(activity as AppCompatActivity,
    handler
) {
    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // When the response or its message is null, toString produces the text "null", and that
        // text is shown.
        ToastHelper(this.fragment.requireActivity() as AppCompatActivity).show(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        ToastHelper(this.fragment.requireActivity() as AppCompatActivity).show(response?.message.toString())
    }
}
