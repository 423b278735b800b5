/*
 * Sends a request to add a product with its chosen swatches to the cart and reacts when the server
 * confirms it. CartFragment supplies the view model that makes the request and is the lifecycle
 * owner for observing the result. On success the given product is tracked and the activity's home
 * screen pager is told its data changed. Failure replies are left to the base observer, since only
 * the success case is overridden.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddProductWithSwatchesSugarHttpHandler(
    private val cartFragment: CartFragment,
    private val productWithSwatches: ProductWithSwatches,
    private val product: Product,
    activity: FragmentActivity
) : SugarHttpHandler(activity) {

    override fun execute() {

        // If the view model returns null, no observer is attached, so neither the tracking nor the
        // pager refresh runs.
        cartFragment.productScreenViewModel.addSwatchesToCart(productWithSwatches)?.apply {
            observe(
                cartFragment,
                object :
                    SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                        cartFragment.activity as AppCompatActivity,
                        this@AddProductWithSwatchesSugarHttpHandler
                    ) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        // Tracking runs before the SugarActivity cast on the next line, so the
                        // click is recorded even if that cast throws.
                        cartFragment.trackProductClick(product)
                        (cartFragment.activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
                    }
                })
        }

    }

}
