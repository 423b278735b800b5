package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.vanniktech.emoji.google.R.id as ResourceIds

class SimilarProductsHttpHandler(
    private val productId: String?,
    private val fragment: ProductFragment,
    activity: FragmentActivity
) : SugarHttpHandler(
    activity, ResourceIds.root
) {

    override fun execute() {
        // A null product id fetches nothing and attaches no observer.
        productId?.let {
            val data = fragment.viewModel().fetchSimilarProducts(it)
            // The activity is the lifecycle owner here, so updates keep arriving for as long as
            // the activity lives.
            data?.observe(
                fragment.requireActivity(),
                SimilarProductsObserver(this, fragment, fragment.requireActivity())
            )
        }
    }
}
