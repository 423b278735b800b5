/*
 * Asks the product view model to update the cart quantity. It observes the returned LiveData with
 * CartQuantityResponseObserver, bound to the activity's lifecycle.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class  CartQuantityHandler(private val activity: WishListActivity, private val quantity: CartQuantity) :
    SugarHttpHandler(activity) {
    // No pre-request work for the cart count.
    override fun onPreExecute() {}
    /**
     * If the view model returns null, the safe call skips observing, and no response is handled.
     */
    override fun execute() {
        (activity.productScreenViewModel.updateCartQuantity(quantity)?.observe(
            activity,
            CartQuantityResponseObserver(activity, this)
        ))
    }
}
