/*
 * Requests that one product, described by a SingleProduct payload, be added to the cart. On server
 * success it tracks the click for the accompanying Product and refreshes the home screen pager.
 * execute starts the call through the fragment's product view model and observes it with the
 * fragment as lifecycle owner. Only the success case is overridden, so failures go to the base
 * observer.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddSingleProductSugarHttpHandler(
    private val cartFragment: CartFragment,
    private val singleProduct: SingleProduct,
    private val product: Product,
    activity: FragmentActivity
) : SugarHttpHandler(activity) {
    override fun execute() {
        // A null result from the view model means nothing is observed and no tracking or refresh
        // happens.
        cartFragment.productScreenViewModel.addSingleProductToCart(singleProduct)?.apply {
            observe(
                cartFragment,
                object :
                    SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                        cartFragment.activity as AppCompatActivity,
                        this@AddSingleProductSugarHttpHandler
                    ) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        // Tracking comes before the pager refresh, so the click stays tracked even
                        // if the activity is not a SugarActivity and the cast throws.
                        cartFragment.trackProductClick(product)
                        (cartFragment.activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
                    }


                })
        }
    }

}
