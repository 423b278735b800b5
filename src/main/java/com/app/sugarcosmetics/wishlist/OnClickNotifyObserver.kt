/*
 * Handles the server reply to a notify-me request made from the wishlist screen. The
 * SugarBlockingUiNetworkObserver base class chooses which callback runs, and both callbacks call
 * up to it first. On success the server message is shown as a toast and four analytics events
 * describe the product held in body; on a failure reply only the message is shown.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3

class OnClickNotifyObserver constructor(
    private val activity: WishListActivity, httpHandler: OnClickHttpHandler,
    private val body: GetWishListResponseBody?
) : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
    activity, httpHandler
) {

    public override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        val msg = "" + response?.message
        ToastHelper(activity).showToast(msg)
        // The first two events use a fixed screen name, while the two price events below use the
        // activity's sourceScreenName instead.
        AnalyticsTracker2.trackNotifyMe(
            activity, "product_collection_screen",
            body?.title, null

        )
        AnalyticsTracker3.trackCollectionNotifyMe(
            activity, "product_collection_screen",
            body?.title, null
        )
        // Variant title and price come from the first variant only; a null body leaves every
        // product field null.
        AnalyticsTracker3.trackCollectionNotifyMeWithPrice(
            appCompatActivity, activity.sourceScreenName,
            body?.title,
            body?.variants?.get(0)?.title, body?.id, body?.product_type,
            "" + body?.image?.src, body?.variants?.get(0)?.price, body?.handle
        )

        AnalyticsTracker2.trackNotifyMeWithPrice(
            appCompatActivity, activity.sourceScreenName,
            body?.title,
            body?.variants?.get(0)?.title, body?.id, body?.product_type,
            "" + body?.image?.src, body?.variants?.get(0)?.price
        )
    }

    public override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        val msg = "" + response?.message
        ToastHelper(activity).showToast(msg)
    }
}
