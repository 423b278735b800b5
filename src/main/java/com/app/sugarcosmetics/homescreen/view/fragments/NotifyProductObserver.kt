package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import toast.ToastHelper

/**
 * This class represents an observer for the notify-me response of a product, asked for from the
 * cart tab or the home tab.
 * @property product The product.
 *
 */

class NotifyProductObserver(
    handler: SugarHttpHandler?,
    private val fragment: Fragment,
    private val product: Product?,
    activity: FragmentActivity?
) :
    SugarBlockingUiNetworkObserver<NotifyProductResponse?, RefreshTokenMainRespone?>(
        activity as AppCompatActivity, handler
    ) {

    /** The event's source: the cart tab's or the home tab's. */
    private val screenName = if (fragment is CartFragment) "cart screen" else "Home screen"

    override fun responseIsOkWithSuccessFromSugarServer(t: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()

        val toastHelper = ToastHelper(fragment.activity as AppCompatActivity)
        // The server message is shown as is. A null response or message shows the text "null".
        toastHelper.showToast(t?.message.toString())

        // Tracking runs only on success and after the toast. The first variant supplies the title
        // and price (get(0) throws on an empty variants list), and the id is widened to Long.
        AnalyticsTracker3.trackNotifyMe(
                fragment.activity as Context,
                screenName,
                product?.title,
                product?.variants?.get(0)?.title,
                product?.id?.toLong(),
                product?.product_type,
                product?.image?.src,
                product?.variants?.get(0)?.price,
                product?.handle
            )
    }

    /**
     * On a server-reported failure the user still sees the server message, but nothing is tracked.
     */
    override fun responseIsOkWithFailFromSugarServer(t: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        val toastHelper = ToastHelper(fragment.activity as AppCompatActivity)
        toastHelper.showToast(t?.message.toString())
    }
}
