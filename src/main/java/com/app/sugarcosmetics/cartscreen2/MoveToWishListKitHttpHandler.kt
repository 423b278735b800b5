/*
 * Starts the request that moves a kit cart item to the wishlist and watches its result on the cart
 * screen. execute builds the request from the kit. The observer receives the kit and product so it
 * can track analytics and refresh the activity on success.
 */
package com.app.sugarcosmetics.cartscreen2

import app.cart2.MoveKitToWishListRequest
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class MoveToWishListKitHttpHandler (
    private val cartActivity : CartActivityV2, private val kit: WishListProductWithKit, private val product : Product)
    : SugarHttpHandler(cartActivity, R.id.progress_bar)
{
    override fun execute() {
        // If request returns null, nothing is observed and no success handling follows.
        val moveToWishListKit = MoveKitToWishListRequest().request(kit)
        moveToWishListKit?.observe(cartActivity,
            MoveToWishListKitObserver(
                activity = cartActivity,
                handler = this,
                kit = kit,
                product = product))
    }
}
