/*
 * Handles the server's reply to a coupon request on a blocking-UI network observer. A failure
 * reply is left to the base class. A success reply logs the coupon to two analytics trackers, asks
 * the fragment to reload the cart, and then picks a dialog from the returned discount price.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.promotion.Resbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class ApplyCouponCodeObserver(o: ApplyCouponCodeHandler, private val couponCode: String, private val resbody: Resbody?, private val fragment: CartFragment, activity: FragmentActivity?) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity,
    o
) {
    override fun responseIsOkWithFailFromSugarServer(response: CartDetailResponse?)
    {
        // Only the base-class handling runs for a failure reply, so no analytics or dialog
        // follows.
        super.responseIsOkWithFailFromSugarServer(response);

    }
    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val b = Bundle()

        // This is null if the response, its body or its invoice is missing, and then no dialog is
        // shown.
        val discountAmount=response?.resbody?.invoice?.discount_price
        val intent = Intent()
        intent.putExtras(b)
        // The code logged to both trackers comes from the promotion body given to the constructor,
        // not from this response, and the success flag is fixed at true.
        AnalyticsTracker2.logCouponApplied(appCompatActivity, couponCode, true,resbody?.code)
        AnalyticsTracker3.logCouponApplied(appCompatActivity, couponCode, true, resbody?.code)
        // The cart is reloaded before the dialog is chosen, whatever the discount turns out to be.
        fragment.getCartDetail()
        if (discountAmount != null) {
            // For example, a discount of 50 opens the applied-coupon dialog with 50, while 0 opens
            // the instant-coupon dialog.
            if((discountAmount).toDouble()>0.0)
                fragment.showAppliedCouponDialog(discountAmount)
            else
                fragment.showAppliedInstantCouponDialog()
        }

    }
}
