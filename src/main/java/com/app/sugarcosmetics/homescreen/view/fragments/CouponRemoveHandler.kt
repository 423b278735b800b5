/*
 * In execute, sends the discount through the fragment's discount view model and observes the
 * result through CouponRemoveObserver, with the fragment as owner. If applyDiscount returns null,
 * nothing is observed.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CouponRemoveHandler(private val fragment: CartFragment, private val discount: Discount,private val couponCode: String,context: Context?) :
    SugarHttpHandler(context) {

    override fun execute() {
        fragment.discountViewModel.applyDiscount(discount)?.observe(fragment,
            CouponRemoveObserver(this,fragment,couponCode, fragment.activity)
        )

    }
}
