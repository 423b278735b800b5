/*
 * Sends the gift card to the payment model's requestGiftCardCart call on execute and observes the
 * reply with an UpdateGiftCardFromCartObserver.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class UpdateGiftCardFromCartHandler(
    private val cartActivity: CartActivityV2,
    card: ProductWithGiftCard
) : SugarHttpHandler(cartActivity, R.id.pgRelocateFromBag) {

    private val card = card

    /**
     * When the LiveData is null nothing is observed; otherwise delivery follows the activity's
     * lifecycle.
     */
    override fun execute() {
        val liveData = cartActivity.paymentModel.requestGiftCardCart(this.card)
        liveData?.observe(
            cartActivity,
            UpdateGiftCardFromCartObserver(cartActivity, this)
        )
    }

}
