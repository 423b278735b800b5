/*
 * Reacts to a notify-me reply by toasting the server's message on both failure and success. On
 * success it also records a cart-screen notify-me analytics event. Each override runs the base
 * handling first.
 */
package com.app.sugarcosmetics.cartscreen2

import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

public class NotifyMeObserver(val activity:CartActivityV2, sugarHttpHandler: NotifyMeHandler, val product: Product?) : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(activity,sugarHttpHandler,"notifyMe") {

    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
        // A null response or message is shown as the text "null", because toString is applied to
        // the nullable value.
        ToastHelper(activity).showToast(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        ToastHelper(activity).showToast(response?.message.toString())

        // Because the product may be null, every value below becomes null when it is absent. This
        // includes the id converted to Long and the first variant's title and price.
        val productName= product?.title
        val productVar1= product?.variants?.get(0)?.title
        val productId= product?.id?.toLong()
        val productType= product?.product_type
        val productImageUrl= product?.image?.src
        val productSellingPrice= product?.variants?.get(0)?.price
        val url= product?.handle


        AnalyticsTracker3.trackNotifyMe(activity, "cart screen", productName, productVar1, productId, productType, productImageUrl, productSellingPrice, url)
    }

}
