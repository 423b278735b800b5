package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddToCartHandler(
    private val activity: AppCompatActivity,
    private val fragment: HomeFragment_V2,
    private val singleProduct: SingleProduct,
    private val product: Product?
) : SugarHttpHandler(activity, R.id.fragment_home) {

    /**
     * The activity is the lifecycle owner, so replies arrive only while it is active; a null home
     * view model sends no request.
     */
    override fun execute() {
        fragment.getHomeViewModel()?.addToCart(singleProduct)?.observe(
            activity,
            AddToCartResponseObserver(activity, this, product, singleProduct, fragment)
        )
    }
}
