/*
 * Adds a recently viewed product to the cart from the product screen. execute asks the view model
 * to add the SingleProduct and observes the returned LiveData with a
 * RecentSingleProductAddToCartObserver, which gets the RecentlyViewedProduct for analytics and
 * cart updates.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.R

class RecentSingleProductAddToCartHandler(private val productFragment: ProductFragment,val product: SingleProduct, val recentproduct: RecentlyViewedProduct,
                                          activity: FragmentActivity?) :
    SugarHttpHandler(activity as Context, R.id.root) {

    override fun execute() {
        var intentliveData: LiveData<ProductAddToCartResponse>?=null
        intentliveData = productFragment.viewModel().addSingleProductToCart(product)
            // Observing on the fragment's lifecycle stops updates once that lifecycle is
            // destroyed.
            intentliveData?.observe(productFragment,
                RecentSingleProductAddToCartObserver(this,recentproduct,productFragment,productFragment.activity)
            )
    }
}
