/*
 * Handles a successful coupon-removal response. It runs the base success handling first, then
 * reports the removed coupon code and the invoice subtotal to two analytics trackers, and last
 * passes the response to the cart activity's shared cart-detail handling.
 */
package com.app.sugarcosmetics.cartscreen2

import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class CouponRemovalObserver(
    private val cartActivity: CartActivityV2,
    private val couponCode: String, handler: CouponRemovalHandler
) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    cartActivity, handler,
    "removeCouponCode"
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Becomes null if any link from response down to subtotal is missing; for example, a
        // subtotal of 499 becomes 499.0.
        val amount: Double? = response?.resbody?.invoice?.subtotal?.toDouble()

        AnalyticsTracker3.trackCouponRemoved(cartActivity, couponCode, amount)
        AnalyticsTracker2.trackCouponRemoved(cartActivity, couponCode, amount)
        CartActivityV2.handleCartDetailResponse(cartActivity, response)
    }
}
