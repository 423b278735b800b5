/*
 * Reacts to the notify-me response on the product screen. A server-side failure shows the message
 * in a long Snackbar. Success shows it as a toast and records the event with two analytics
 * trackers. Product fields come from the activity, and variant fields come from the variant passed
 * in by NotifyMeHandler.
 */
package com.app.sugarcosmetics.productscreen.activity

import androidx.appcompat.widget.AppCompatButton
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import toast.ToastHelper

internal class NotifyMeObserver(
    private val activity: SwatchesShadeActivity,
    notifyMeHandler: NotifyMeHandler,
    private val selectedVariant: Variants?
) : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(activity, notifyMeHandler) {

    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        // The base handling runs first, before the message is shown.
        super.responseIsOkWithFailFromSugarServer()
        // The Snackbar is anchored to the add-to-cart button, so that view must exist in the
        // activity layout; a null message shows the text "null".
        Snackbar.make(
            activity.findViewById<AppCompatButton>(R.id.button_add_to_cart),
            response?.message.toString(),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        // The success message is also shown through ToastHelper.
        val errorToaster = ToastHelper(activity)
        errorToaster.showError(response?.message.toString())
        // Both trackers get the same product and variant fields. A null or empty image list
        // gives the uri "null".
        AnalyticsTracker3.trackCollectionView(
            getAppCompatActivity(),
            "product_collection_screen",
            activity.product?.title,
            selectedVariant?.title,
            selectedVariant?.product_id,
            activity.product?.product_type,
            selectedVariant?.images?.firstOrNull().toString(),
            selectedVariant?.price,
            selectedVariant?.handle
        )
        // The click event repeats the view event's fields but leaves out the variant handle.
        AnalyticsTracker2.trackCollectionClick(
            getAppCompatActivity(),
            "product_collection_screen",
            activity.product?.title,
            selectedVariant?.title,
            selectedVariant?.product_id,
            activity.product?.product_type,
            selectedVariant?.images?.firstOrNull().toString(),
            selectedVariant?.price
        )
    }
}
