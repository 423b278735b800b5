/*
 * Sends the GWP product to the address model's removeGwpProduct and observes the response with a
 * GwpRemovalObserver, which is given this handler.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class GwpRemovalHandler(
    private val cartActivity: CartActivityV2,
    private val product: RemoveGWPProduct
) : SugarHttpHandler(cartActivity, R.id.linearlayout_no_internet) {

    override fun execute() {
        val liveData: LiveData<CartDetailResponse>? =
            cartActivity.addressModel.removeGwpProduct(product)
        // A null LiveData leaves the request unobserved.
        liveData?.observe(cartActivity, GwpRemovalObserver(cartActivity, this))
    }
}
