/*
 * Sends a product and its swatches to the cart through the fragment's view model, then passes the
 * returned LiveData to ProductAddToCartObserver, which receives this handler.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.R

class AddSwatchesToCartHandler(
    val fragment: ProductFragment,
    val swatches: ProductWithSwatches,
    activity: FragmentActivity?
) : SugarHttpHandler(activity as Context, R.id.root) {
    override fun execute() {

        // Submits the product with all its swatches and observes the cart response
        var responseObservable =
            fragment.getProductViewModel()
                .addSwatchesToCart(swatches)
        // If the view model returns null, no observer is attached and nothing further happens.
        responseObservable?.observe(
            fragment,
            ProductAddToCartObserver(this, fragment, fragment.activity)
        )

    }

}
