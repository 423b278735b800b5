/*
 * Sends one product to the cart view model and hands the returned LiveData to an
 * AddToCartObserver, passing the optional similar product through untouched.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.R.id as ResourceIds

class AddToCartHandler(val fragment: ProductFragment,
                       val singleProduct: SingleProduct,
                       val similarProduct: SimilarProduct?,
                       context: FragmentActivity?): SugarHttpHandler(context as Context, ResourceIds.root) {
    override fun execute() {
        val livedata = fragment.cartViewModel.addToCart(singleProduct)
        // Tied to the fragment's lifecycle; if addToCart returns null, no observer is attached.
        livedata?.observe(fragment, AddToCartObserver(this,fragment,similarProduct, activity = fragment.activity))
    }
}
