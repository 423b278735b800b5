/*
 * Moves a gift card to the wishlist. execute sends it through a new MoveGiftCardToWishListRequest
 * and observes the reply with WishListObserver, for the fragment's lifecycle. The product and
 * variants are not sent; they are only passed on to the observer.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import app.cart2.MoveGiftCardToWishListRequest

import android.content.Context
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class WishListHandler(
    private val fragment: CartFragment,
    private val wishListGiftCard: WishListGiftCard,
    private val product: Product,
    private val variants: Variants,
    context: Context,
) : SugarHttpHandler(
    context
) {
    override fun execute() {
        MoveGiftCardToWishListRequest().request(wishListGiftCard)?.observe(fragment,
            WishListObserver(this,wishListGiftCard,product,
                fragment,variants,fragment.activity))
    }


}
