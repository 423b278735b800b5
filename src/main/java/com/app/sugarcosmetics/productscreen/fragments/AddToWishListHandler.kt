package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/** Adds the product page's selected variant to the wishlist; AddToWishListObserver marks it and tells the customer. */
class AddToWishListHandler(
    private val fragment: ProductFragment,
    private val wishList: WishList,
    activity: FragmentActivity
) : SugarHttpHandler(activity) {
    override fun execute() {
        fragment.wishListViewModel.addToWishList(wishList)
            .observe(fragment, AddToWishListObserver(this, fragment, fragment.activity))
    }
}
