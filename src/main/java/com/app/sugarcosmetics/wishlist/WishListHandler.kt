/*
 * Requests the wishlist with a default SugarRequest. It observes the result with
 * WishListResponseObserver, passing the activity's progressBar view for the loading state.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarRequest

internal class WishListHandler(private val activity: WishListActivity) : SugarHttpHandler(activity) {
  override fun execute() {
    activity.wishListViewModel.getWishList(SugarRequest())?.observe(activity, WishListResponseObserver(activity, this,activity.findViewById(R.id.progressBar)))
  }
}
