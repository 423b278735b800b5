/*
 * Starts a server call that adds several items to the cart from a RemoveOOS payload, using the
 * activity's loyaltyModel. The returned LiveData is observed with the activity as lifecycle owner,
 * and the observer gets this handler along with both product lists. All work after the response,
 * such as showing offers or gift items, happens in AddMultipleWishlistResponseObserver.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddMultipleInWishListAndRemovingGWPHandler(private val cartActivity: CartActivityV2,
                                                 private val removeOOS: RemoveOOS,
                                                 private val products: ArrayList<Product>,
                                                 private val gwpProducts: ArrayList<Product>?
): SugarHttpHandler(cartActivity,
    R.id.layout_message) {
    public override fun execute() {
        val liveData: LiveData<CartDetailResponse>? =
            cartActivity.loyaltyModel.addMultipleItemsToCart(removeOOS)
        // When addMultipleItemsToCart returns null, no observer is attached, so no response
        // callback runs for this call.
        if (liveData != null) {
            liveData.observe(cartActivity, AddMultipleWishlistResponseObserver(cartActivity, this, products, gwpProducts))
        }
    }
}
