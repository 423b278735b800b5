/*
 * In execute, hands the gift-card entity to the fragment's cart view model through addGiftCard. It
 * observes the result through GiftCardRemoveObserver, which also receives the product for
 * tracking. A null result leaves nothing observed.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class GiftCardRemoveHandler(private val fragment: CartFragment,
                            private val card: ProductWithGiftCard,
                            private val product: Product?, context: Context?) : SugarHttpHandler(context) {

    override fun execute() {
        fragment.cartProductViewModel.addGiftCard( card)?.observe(fragment,
        GiftCardRemoveObserver(this,fragment,product,fragment.activity)
        )
    }
}
