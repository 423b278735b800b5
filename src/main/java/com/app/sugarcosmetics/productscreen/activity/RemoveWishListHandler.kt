package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class RemoveWishListHandler(private val activity: SwatchesShadeActivity,
                            private val list: WishList?) : SugarHttpHandler(activity) {

    /**
     * Uses addToCartViewModel rather than the swatch delegate model. The result is observed on the
     * activity's lifecycle, and this handler is given to the observer.
     */
    override fun execute() {
        val liveData = list?.let { activity.addToCartViewModel.removeWishList(it) }
        liveData?.observe(activity, RemoveWishListObserver(activity, this))

    }

}
