/*
 * Sends the request that moves one cart product into the wishlist and hands its result to a
 * MoveToWishListSingleObserver. The activity is the lifecycle owner for that observation. The
 * product and variant are passed through so the observer can use them for reporting after success.
 */
package com.app.sugarcosmetics.cartscreen2

import app.cart2.MoveSingleProductToWishListRequest
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

public class MoveToWishListSingleHandler(val activity : CartActivityV2,
                                         val wishListProduct : WishListSingleProduct,
                                         val product : Product,
                                         val variant: Variants) : SugarHttpHandler(activity, R.id.fragment_cart_holder){

    override fun execute() {
        val wishListProductLive = MoveSingleProductToWishListRequest().request(wishListProduct)
        // If the request returns no LiveData, no observer is attached and nothing further happens.
        wishListProductLive?.observe(activity,MoveToWishListSingleObserver(activity,this, wishListProduct,product,variant))
    }
}
