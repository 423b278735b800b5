/*
 * Adds one product to the cart through the cart fragment's view model, and passes the result to a
 * best-seller observer with this handler, the fragment, the product and the fragment's activity.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * The activity must be a non-null AppCompatActivity, or the cast in the superclass call throws.
 */
class AddSingleProductBestSellerHandler(private val fragment: CartFragment, private val singleProduct: SingleProduct, private val product: Product, activity: FragmentActivity?) :
    SugarHttpHandler(activity as AppCompatActivity) {
    override fun execute() {
        // If the view model returns null, nothing is observed and the observer never runs.
        fragment.productScreenViewModel.addSingleProductToCart(singleProduct)?.observe(fragment.activity as AppCompatActivity, AddSingleProductBestSellerObserver(this, fragment, product, fragment.activity))
    }
}
