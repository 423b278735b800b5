/*
 * Reacts to the server's answer to a notify-me request made from the collection screen. A fail
 * reply only shows the server message as a toast. A success reply shows the message, then sends a
 * notify-me click event and a product-detail event to both AnalyticsTracker2 and
 * AnalyticsTracker3. Other response handling stays with the base class.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3

internal class NotifyProductObserver(
    private val activity: CollectionActivityV2,
    notifyProductHttpHandler: NotifyProductHttpHandler,
    private val product: Product?
) : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
    activity,
    notifyProductHttpHandler
) {
    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // When the response or its message is null, toString() yields the text "null", and that
        // text is what the toast shows.
        ToastHelper(activity).show(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        ToastHelper(activity).show(response?.message.toString())
        // Events are tagged with the collection screen as their source and describe the product by
        // its title and its first variant's title; a null product sends nulls.
        AnalyticsTracker2.notifyMeClicked(
            activity,
            "product_collection_screen",
            product?.title,
            product?.variants?.get(0)?.title
        )
        AnalyticsTracker3.notifyMeClicked(
            activity,
            "product_collection_screen",
            product?.title,
            product?.variants?.get(0)?.title
        )
        // The detail events add the id, type, image source and first variant price; only the
        // AnalyticsTracker3 call also carries the product handle.
        AnalyticsTracker3.notifyMeProductDetails(
            appCompatActivity,
            "product_collection_screen",
            product?.title,
            product?.variants?.get(0)?.title,
            product?.id, product?.product_type, product?.image?.src.toString(), product?.variants?.get(0)?.price, product?.handle
        )
        AnalyticsTracker2.notifyMeProductDetails(
            appCompatActivity,
            "product_collection_screen",
            product?.title,
            product?.variants?.get(0)?.title,
            product?.id, product?.product_type, product?.image?.src.toString(), product?.variants?.get(0)?.price
        )
    }
}
