/*
 * Posts a cart quantity change through the product screen view model and hands the result to
 * CartQuantityObserver.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartQuantityHttpHandler(
    private val activity: CollectionActivityV2,
    private val quantity: CartQuantity,
) : SugarHttpHandler(activity) {
    override fun execute() {
        // If updateCartQuantity returns null, nothing is observed.
        activity.productScreenViewModel
            .updateCartQuantity(quantity)?.observe(activity, CartQuantityObserver(activity, this))
    }

    override fun onPreExecute() {

    }
}
