/*
 * Sends a request to remove one entry from the wishlist and routes the reply to
 * RemoveWishListObserver. The handler passes itself and the removed item's body to the observer,
 * which uses the body for the toast and analytics.
 */
package com.app.sugarcosmetics.wishlist

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveWishListHttpHandler constructor(
    private val activity1: WishListActivity, private val wishList: WishList,
    private val body: GetWishListResponseBody?
) : SugarHttpHandler(activity1) {

    override fun execute() {
        val construct: LiveData<RemoveWishListResponse>? =
            activity1.wishListViewModel.removeWishList(wishList)
        // The observer is tied to the activity's lifecycle; if the view model returns null
        // LiveData, nothing is observed and the screen is not updated.
        construct?.observe(
            activity1,
            RemoveWishListObserver(

                activity1, this, body
            )
        )
    }
}
