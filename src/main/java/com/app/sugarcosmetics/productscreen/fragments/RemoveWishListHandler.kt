/*
 * Asks the wish-list view model to remove one wish-list entry and attaches a
 * RemoveWishListObserver to the returned LiveData.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.R.id as ResourceIds

class RemoveWishListHandler(val fragment: ProductFragment,
                            val list: WishList,
                            context: FragmentActivity?): SugarHttpHandler(context as Context, ResourceIds.root) {
    override fun execute() {
        val livedata = fragment.wishListViewModel.removeWishList(list)
        // Observed with the activity as lifecycle owner, so the observer stays attached until the
        // activity, not the fragment, is destroyed.
        livedata?.observe(fragment.activity as AppCompatActivity, RemoveWishListObserver(this,fragment,fragment.activity))
    }
}
