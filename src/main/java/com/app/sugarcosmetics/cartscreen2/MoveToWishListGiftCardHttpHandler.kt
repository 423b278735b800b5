/*
 * Starts the request that moves a gift-card cart item to the wishlist and watches its result on
 * the cart screen. execute builds the request from the card alone. The observer also gets the
 * product and variant so it can report analytics and refresh the activity once the server answers
 * with success.
 */
package com.app.sugarcosmetics.cartscreen2

import app.cart2.MoveGiftCardToWishListRequest
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class MoveToWishListGiftCardHttpHandler (
    private val cartActivity : CartActivityV2, private val card: WishListGiftCard, private val product : Product, private val variant : Variants)
    : SugarHttpHandler(cartActivity, R.id.progress_bar)
{
    override fun execute() {
        // request returns a nullable LiveData; when it is null, no observer is registered and the
        // move gets no follow-up.
        val moveToWishListGiftCard = MoveGiftCardToWishListRequest().request(card)
        moveToWishListGiftCard?.observe(cartActivity,
            MoveToWishListGiftCardObserver(
                activity = cartActivity,
                handler = this,
                card = card,
                product = product,
                variant = variant))
    }
}
