/*
 * Reacts to a successful cart response from the coupon request. It reports the coupon code and the
 * invoice subtotal to both analytics trackers, then rebinds the cart from the response.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import analytics.EventTracker
import analytics.AnalyticsTracker

/**
 * The activity must be an AppCompatActivity: a null or other activity makes the cast throw when
 * the observer is built.
 */
class CouponRemoveObserver(handler: CouponRemoveHandler, private val fragment: CartFragment, private val couponCode: String,
                           activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(activity as AppCompatActivity, handler)
{
    override fun responseIsOkWithSuccessFromSugarServer(cartDetailResponse: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(cartDetailResponse)
        // The subtotal reaches the trackers as null if resbody, invoice or subtotal is null.
        AnalyticsTracker.trackCouponRemoved(fragment.activity as AppCompatActivity, couponCode,
                cartDetailResponse?.resbody?.invoice?.subtotal?.toDouble())

        EventTracker.trackCouponRemovedEvent(fragment.activity as AppCompatActivity, couponCode,
                cartDetailResponse?.resbody?.invoice?.subtotal?.toDouble())

        fragment.bindCartDetails(cartDetailResponse)
    }
}
