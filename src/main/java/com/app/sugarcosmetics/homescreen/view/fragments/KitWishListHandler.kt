/*
 * Sends a request to move a cart kit into the wishlist and hands its result to
 * KitWishListObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import app.cart2.MoveKitToWishListRequest

import android.content.Context
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class KitWishListHandler(private var cartFragment: CartFragment, private var kit: WishListProductWithKit,
    private var product: Product,context: Context) :
    SugarHttpHandler(context) {
    override fun execute() {
        // The cart fragment is the lifecycle owner. If request returns null, no observer is
        // attached.
        MoveKitToWishListRequest().request(kit)?.observe(cartFragment,KitWishListObserver(this,kit,product,cartFragment,cartFragment.activity))
    }
}
