package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddToCartBagHandler(
    private val fragment: HomeFragment_V2,
    private val singleProduct: SingleProduct,
    activity: FragmentActivity?
) : SugarHttpHandler(activity as Context, R.id.fragment_home) {

    /**
     * Same flow as the image handler, but through addProductToBag with no product or image view,
     * so success only updates bag state. The answer is heard while the home screen is covered (by
     * the video player whose product sheet asked for the add).
     */
    override fun execute() {
        fragment.getProductScreenViewModel().addSingleProductToCartAlt(singleProduct)
            ?.observeForever(AddToCartBagObserver(fragment.activity, singleProduct.variant_id.toString()))
    }
}
