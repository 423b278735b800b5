/*
 * Sends one SingleProduct to the cart through the product screen view model and passes the reply
 * to an AddToCartImageObserver. That observer receives this handler, the home Product and the
 * tapped image view.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * activity is cast to Context for the base class; the observer later casts fragment.activity to
 * AppCompatActivity.
 */
class AddToCartWithImageHandler(
    private val fragment: HomeFragment_V2,
    private val singleProduct: SingleProduct,
    private val product: Product,
    private val view: AppCompatImageView,
    activity: FragmentActivity?
) : SugarHttpHandler(activity as Context, R.id.fragment_home) {

    override fun execute() {
        // The fragment is the lifecycle owner; a null LiveData from the view model means no
        // observer is attached.
        fragment.getProductScreenViewModel().addSingleProductToCart(singleProduct)?.observe(
            fragment,
            AddToCartImageObserver(this, fragment, product, view, fragment.activity)
        )
    }
}
