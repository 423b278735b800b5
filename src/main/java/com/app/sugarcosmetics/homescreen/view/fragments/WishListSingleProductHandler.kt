package com.app.sugarcosmetics.homescreen.view.fragments

import app.cart2.MoveSingleProductToWishListRequest

import android.content.Context
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * WishListSingleProductHandler is a handler class for handling adding a single product to the wishlist.
 * It extends SugarHttpHandler and is responsible for making an HTTP request to add the product to the wishlist.
 * @property cartFragment The instance of the CartFragment.
 * @property wishList The WishListSingleProduct object containing the product to be added to the wishlist.
 * @property product The Product object representing the product to be added to the wishlist.
 *
 */
class WishListSingleProductHandler(
    /** The instance of the CartFragment.  */
    private val cartFragment: CartFragment,
    /** The WishListSingleProduct object containing the product to be added to the wishlist.  */
    private val wishList: WishListSingleProduct,
    /** The Product object representing the product to be added to the wishlist.  */
    private val product: Product,
    private val variant: Variants,
    context: Context
) : SugarHttpHandler(context) {
    /**
     * Executes the HTTP request to add the product to the wishlist.
     * It invokes the addToWishList2 method of the cartViewModel3 to initiate the API call.
     */
    override fun execute() {
        // A null LiveData means nothing is observed, so no tracking, toast or cart refresh
        // follows.
        val wishlistProductLiveData =MoveSingleProductToWishListRequest().request(wishList)
        // The fragment is the lifecycle owner, so the observer stops receiving updates once the
        // fragment is destroyed.
        wishlistProductLiveData?.observe(
            cartFragment, WishListSingleProductObserver(this,wishList,product,cartFragment,variant,cartFragment.activity)
        )
    }

}
