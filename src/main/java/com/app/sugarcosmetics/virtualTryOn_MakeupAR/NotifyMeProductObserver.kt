/*
 * Handles the notify-me response after the base SugarBlockingUiNetworkObserver handling runs. Both
 * failure and success toast the server message. Success also prints the message and reports the
 * event to AnalyticsTracker2 and AnalyticsTracker3. Each tracker gets a notify-me tagged
 * "product_detail_screen" and a fuller product event tagged "product_collection_screen".
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import toast.ToastHelper

class NotifyMeProductObserver(
    private val activity: VTOShadesMakeupARActivity,
    handler: NotifyMeClickHandler,
    private val product: Product?,
    private val variants: Variants?,
) : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
    activity,
    handler
) {

    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
        // Calling toString on a null response or a null message shows the text "null".
        ToastHelper(activity).show(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        println("NotifyMe Product: "+response?.message)
        ToastHelper(activity).show(response?.message.toString())

        AnalyticsTracker2.trackNotifyMe(
            activity, "product_detail_screen",
            product?.title,
            variants?.title
        )

        AnalyticsTracker3.trackNotifyMe(
            activity, "product_detail_screen",
            product?.title,
            variants?.title
        )

        // This call passes appCompatActivity rather than activity. The first image becomes the
        // text "null" when the variant has no images, and each product or variant field may be
        // null.
        AnalyticsTracker3.trackNotifyMeProduct(
            appCompatActivity,
            "product_collection_screen",
            product?.title,
            variants?.title,
            product?.id,
            product?.product_type,
            variants?.images?.firstOrNull().toString(),
            variants?.price,
            product?.handle

        )

        // Same payload as the AnalyticsTracker3 call above, except that the product handle is not
        // sent.
        AnalyticsTracker2.trackNotifyMeProduct(
            appCompatActivity,
            "product_collection_screen",
            product?.title,
            variants?.title,
            product?.id,
            product?.product_type,
            variants?.images?.firstOrNull().toString(),
            variants?.price,
        )
    }
}
