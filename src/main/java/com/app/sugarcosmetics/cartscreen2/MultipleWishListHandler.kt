/*
 * Adds several items to the cart via loyaltyModel.addMultipleItemsToCart. Unlike the other
 * handlers it uses the no-argument SugarHttpHandler constructor and takes its inputs through
 * lateinit properties. The response goes to MultipleWishlistResponseObserver with the product
 * list.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class MultipleWishListHandler : SugarHttpHandler() {
    /**
     * All three lateinit properties must be assigned before execute. Reading any unassigned one
     * throws UninitializedPropertyAccessException.
     */
    lateinit var cartActivity : CartActivityV2
    lateinit var removeOOS : RemoveOOS
    lateinit var products : ArrayList<Product>
    public override fun execute() {
        val liveData: LiveData<CartDetailResponse>? = removeOOS?.let {
            cartActivity.loyaltyModel.addMultipleItemsToCart(
                it
            )
        }
        if (liveData != null) {
            liveData.observe(cartActivity, MultipleWishlistResponseObserver(cartActivity, this, products))
        }
    }
}
