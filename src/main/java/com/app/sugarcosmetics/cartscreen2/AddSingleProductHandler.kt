/*
 * Adds one product to the cart through productScreenViewModel.addSingleProductToCart. When the
 * call returns LiveData, it is observed with the activity as owner, and
 * SingleProductResponseObserver receives the display Product so it can update the cart screen.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddSingleProductHandler(private val cartActivity: CartActivityV2,
                              private val singleProduct: SingleProduct,
                              private val product: Product
): SugarHttpHandler(cartActivity,
    R.id.layout_message) {
    public override fun execute() {
        val liveData: LiveData<ProductAddToCartResponse>? = cartActivity.productScreenViewModel.addSingleProductToCart(singleProduct)
        // If the view model returns null, nothing is observed and the success steps never run.
        if (liveData != null) {
            liveData.observe(cartActivity, SingleProductResponseObserver(cartActivity, this, product))
        }
    }
}
