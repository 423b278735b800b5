/*
 * Starts the add-to-cart request for a similar product: execute asks the activity's product view
 * model to add singleProduct, then observes the returned live data with a new
 * SimilarAddToCartObserver bound to the activity's lifecycle.
 */
package com.app.sugarcosmetics.productscreen.activity

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SimilarProductAddToCartHandler(private val shadeActivity: SwatchesShadeActivity, private val singleProduct: SingleProduct, private val similarProduct: SimilarProduct?) : SugarHttpHandler(shadeActivity) {
    override fun execute() {
        val observable: LiveData<ProductAddToCartResponse>? = shadeActivity.productViewModel.addSingleProductToCart(singleProduct)
        // If the view model returns null, nothing is observed.
        observable?.observe(shadeActivity, SimilarAddToCartObserver(shadeActivity, this, similarProduct))
    }
}
