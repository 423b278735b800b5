package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

internal class NotifyProductObserver(handler: NotifyProductHttpHandler,private val fragment: HomeFragment_V2,private val product: Product?,activity: FragmentActivity?) : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {
    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // A null response or message shows the literal text "null".
        ToastHelper(this.fragment.requireActivity() as AppCompatActivity).show(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        ToastHelper(this.fragment.requireActivity() as AppCompatActivity).show(response?.message.toString())
        // Analytics is sent only on success, tagged "Home screen". Title and price come from the
        // first variant, and get(0) throws on an empty variants list.
        AnalyticsTracker3.instance.trackNotifyMe(this.fragment.requireActivity() as AppCompatActivity,"Home screen",this.product?.title,this.product?.variants?.get(0)?.title,this.product?.id?.toLong(),this.product?.product_type,this.product?.image?.src,this.product?.variants?.get(0)?.price,this.product?.handle)
    }
}
