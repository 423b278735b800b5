/*
 * Sends a gift-with-products request through the fragment's gift cart view model and observes the
 * reply with an observer that rebinds the cart.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ApplyGwpHandler(private val fragment: CartFragment,private val giftWithProducts: GiftWithProducts?, context: Context) : SugarHttpHandler(context) {
    override fun execute() {
        // A null gift object is passed on as is, and a null LiveData skips observing.
        fragment.giftCartViewModel.addGiftWithProducts(giftWithProducts)?.observe(fragment,
            ApplyGwpObserver(this, fragment, fragment.activity)
        )
    }
}
