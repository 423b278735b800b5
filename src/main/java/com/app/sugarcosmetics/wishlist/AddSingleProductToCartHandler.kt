/*
 * Starts an add-to-cart request for one wishlist product through the activity's product view
 * model. It hands the returned LiveData to AddToCartResponseObserver, giving it the tapped image
 * view and the wishlist entry that the success path needs.
 */
package com.app.sugarcosmetics.wishlist

import androidx.appcompat.widget.AppCompatImageView

import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddSingleProductToCartHandler(private val activity: WishListActivity, private val product: SingleProduct, private val view: AppCompatImageView, private val productResponse: GetWishListResponseBody?) :
    SugarHttpHandler(activity) {
    override fun execute() {
        (activity.productScreenViewModel.addSingleProductToCart(product)?.observe(
            activity,
            AddToCartResponseObserver(activity, this, view,productResponse)
        ))
    }
}
