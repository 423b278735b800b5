/*
 * Removes a wishlist entry through the activity's cart view model and observes the reply with a
 * RemoveWishListObserver. It hands that observer the view whose tags carry the collection result
 * and the product.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveWishListHttpHandler(
    private val activity: CollectionActivityV2,
    private val wishList: WishList,
    private val view: View
) : SugarHttpHandler(activity) {
    override fun execute() {
        val data = activity.cartViewModel.removeWishList(wishList)
        data?.observe(
            activity,
            RemoveWishListObserver(
                activity,
                this,
                view
            )
        )
    }
}
