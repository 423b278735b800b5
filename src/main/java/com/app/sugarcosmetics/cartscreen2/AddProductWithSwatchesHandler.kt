/*
 * Sends a product with its swatch selection to the cart through
 * productScreenViewModel.addSwatchesToCart. The returned LiveData is observed with the activity as
 * owner, and ProductWithSwatchesResponseObserver updates the cart UI for the given product.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddProductWithSwatchesHandler(private val cartActivity: CartActivityV2,
                                    private val swatches: ProductWithSwatches,
                                    private val product: Product
): SugarHttpHandler(cartActivity,
    R.id.layout_message) {
    public override fun execute() {
        val liveData: LiveData<ProductAddToCartResponse>? =
            cartActivity.productScreenViewModel.addSwatchesToCart(swatches)
        // A null LiveData means no observer is attached, so the cart UI is left unchanged.
        if (liveData != null) {
            liveData.observe(cartActivity, ProductWithSwatchesResponseObserver(cartActivity, this, product))
        }
    }
}
