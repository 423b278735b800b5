/*
 * Sends a request to move a cart product with swatches into the wishlist. It hands the result to
 * SwatchesWishListObserver along with the chosen variant.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import app.cart2.MoveSwatchesToWishListRequest

import android.content.Context
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SwatchesWishListHandler(private var cartFragment: CartFragment, private var swatches: WishListProductWithSwatches,
                              private var product: Product,private var variant: Variants?,context: Context) :
    SugarHttpHandler(context) {
    override fun execute() {
        // Nothing is observed when request returns null. The variant is passed on only for its
        // stock status.
        MoveSwatchesToWishListRequest().request(swatches)?.observe(cartFragment,SwatchesWishListObserver(this, swatches,product, cartFragment,
            variant, cartFragment.activity))
    }
}
