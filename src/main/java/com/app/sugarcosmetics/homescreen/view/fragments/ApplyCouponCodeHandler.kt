/*
 * Applies a cart discount through the fragment's discount view model, and hands the result to a
 * coupon observer that also gets the coupon code and the optional promotion body.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.promotion.Resbody
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ApplyCouponCodeHandler(private val fragment: CartFragment,private val discount: Discount, private val couponCode: String, private val resbody: Resbody?, context: Context) : SugarHttpHandler(context) {

    override fun execute() {
        // The fragment is the lifecycle owner here, so updates stop once the fragment's lifecycle
        // is destroyed, not the activity's.
        fragment.discountViewModel.applyCartDiscount(discount)?.observe(fragment,
            ApplyCouponCodeObserver(this,couponCode,resbody,fragment,fragment.activity))

    }
}
