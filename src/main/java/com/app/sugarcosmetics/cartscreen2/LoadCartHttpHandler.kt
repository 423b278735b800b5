/*
 * Reloads the cart for CartActivityV2. execute asks the activity's cartViewModel to update the
 * cart with a newly built CartQuantity, then observes the returned LiveData with a
 * CartDetailResponseObserver that gets this handler and the activity's network progress bar.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class LoadCartHttpHandler (
    private val cartActivity : CartActivityV2)
    : SugarHttpHandler(cartActivity,R.id.progress_bar)
{
    override fun execute() {
        val cartQuantity = CartQuantity()
        val loadCart = cartActivity.cartViewModel.updateCart(cartQuantity)
        // updateCart may return null, and in that case no observer is attached and execute does
        // nothing more.
        loadCart?.observe(cartActivity,
            CartDetailResponseObserver(
                activity = cartActivity,
                handler = this,
                progressBar = cartActivity.binding.progressNetwork))
    }
}
