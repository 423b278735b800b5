/*
 * Sends one product to the cart through the fragment's view model. It then observes the returned
 * LiveData with an AddToCartResponseObserver tied to the fragment's lifecycle.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.R

class SingleProductHttpHandler(private val fragment: ProductFragment, private val entity: SingleProduct, activity: FragmentActivity?) : SugarHttpHandler(activity as Context, R.id.root) {

    public override fun execute() {
        // If the view model returns null, no observer is attached and the response is never
        // handled.
        fragment.viewModel().addSingleProductToCart(entity)
            ?.observe(fragment, AddToCartResponseObserver(this, fragment, fragment.activity))
    }
}
