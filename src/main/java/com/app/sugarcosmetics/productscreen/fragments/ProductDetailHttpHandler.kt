/*
 * Requests the product screen from the fragment's view model with the given params. It observes
 * the result on the fragment's view lifecycle with a ProductDetailObserver, which gets the product
 * handle and the fragment's progress bar.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.R.id as ResourceIds
import com.app.sugarcosmetics.R.id as ViewIds

class ProductDetailHttpHandler(
    private val fragment: ProductFragment,
    private val params: MutableMap<String?, String?>,
    private val handle: String?,
    activity: FragmentActivity
) : SugarHttpHandler(
    activity, ResourceIds.root
) {

    override fun execute() {
        // This generic cast is unchecked, so null keys or values in params pass through unchanged.
        val data = fragment.viewModel().fetchProductScreen(params as Map<String, String>)
        data?.observe(
            fragment.viewLifecycleOwner,
            ProductDetailObserver(
                this, fragment, handle,
                fragment.requireView().findViewById(ViewIds.progressBar), fragment.activity
            )
        )
    }
}
