/*
 * Sends the request that moves a cart product with swatches into the wishlist and observes the
 * result with a MoveToWishListSwatchesObserver. The product and variant are passed along for its
 * reporting.
 */
package com.app.sugarcosmetics.cartscreen2

import app.cart2.MoveSwatchesToWishListRequest
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

public class MoveToWishListSwatchesHandler(val activity : CartActivityV2, val wishListProduct :
WishListProductWithSwatches , val product : Product, val variant: Variants) : SugarHttpHandler(activity, R.id.fragment_cart_holder){

    override fun execute() {
        val wishListProductLive = MoveSwatchesToWishListRequest().request(wishListProduct)
        // A null LiveData from the request means no observer is registered.
        wishListProductLive?.observe(activity,MoveToWishListSwatchesObserver(activity,this, wishListProduct,product,variant))
    }
}
