/*
 * Sends the cart's discount request and attaches a CouponRemovalObserver to its result. The
 * observer gets this handler and the coupon code, and reports the removal when the server
 * succeeds.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CouponRemovalHandler(
    private val cartActivity: CartActivityV2,
    private val discount: Discount, private val couponCode: String
) : SugarHttpHandler(cartActivity, R.id.linearlayout_no_internet) {

    override fun execute() {
        // If applyDiscount returns null LiveData, no observer is attached and nothing more happens
        // for this request.
        val liveData: LiveData<CartDetailResponse>? = cartActivity.wishListViewModel.applyDiscount(discount)
        liveData?.observe(cartActivity, CouponRemovalObserver(cartActivity, couponCode, this))
    }
}
