/*
 * Sends a cart quantity change through the fragment's view model and observes the result with a
 * CartQuantityObserver bound to the fragment's view lifecycle, which routes the returned cart
 * count back into the fragment.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.R.id as ResourceIds

class CartQuantityHttpHandler(
    private val fragment: ProductFragment,
    private val quantity: CartQuantity?,
    activity: FragmentActivity?
) : SugarHttpHandler(
    activity as Context, ResourceIds.root
) {

    override fun onPreExecute() {}

    override fun execute() {
        // A null quantity sends no request and leaves data null, so nothing gets observed.
        val data = quantity?.let { fragment.viewModel().updateCartQuantity(it) }
        data?.observe(
            fragment.viewLifecycleOwner,
            CartQuantityObserver(this, fragment, fragment.activity)
        )
    }
}
