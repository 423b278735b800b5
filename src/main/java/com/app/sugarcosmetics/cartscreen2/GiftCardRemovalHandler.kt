/*
 * Sends the gift-card request by passing the card to the loyalty model's addGiftCard call, then
 * observes the result with a GiftCardRemovalObserver. The product may be null and goes to the
 * observer, which reads its details once the server succeeds.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class GiftCardRemovalHandler(
    private val cartActivity: CartActivityV2,
    private val card: ProductWithGiftCard,
    private val product: Product?
) : SugarHttpHandler(cartActivity, R.id.linearlayout_no_internet) {

    override fun execute() {
        val liveData: LiveData<CartDetailResponse>? =
            cartActivity.loyaltyModel.addGiftCard(card)
        // A null LiveData means no observer is attached, so none of the success steps run.
        liveData?.observe(
            cartActivity,
            GiftCardRemovalObserver(
                cartActivity,
                this, product
            )
        )
    }
}
