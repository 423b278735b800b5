package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/**
 * Overrides no callbacks, so every response takes the base blocking observer's handling. The
 * activity must be an AppCompatActivity, or construction throws.
 */
class AddSingleProductBestSellerObserver(
    o: AddSingleProductBestSellerHandler, private val fragment: CartFragment, private val product: Product,  activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity,
    o
) {

}
