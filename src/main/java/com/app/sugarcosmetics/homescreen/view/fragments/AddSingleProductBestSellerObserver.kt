/*
 * Reacts to the server's reply when a home screen best-seller is added to the cart. On success it
 * reloads the cart fragment, shows the offer toast for the response and vibrates. It then logs an
 * add-to-cart analytics event built from the product's first variant and its images. Finally it
 * publishes the returned bag quantity to the cart count, which requires the activity to be a
 * HomeScreenActivity. The activity passed to the constructor must be a non-null AppCompatActivity,
 * or the constructor's cast throws.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker3
import app.device.VibrationHelper
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import mapper.ProductTypeMapper

class AddSingleProductBestSellerObserver(
    handler: SugarHttpHandler,
    private val fragment: CartFragment,
    private val product: Product,
    activity: FragmentActivity?
)
    : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        fragment.onRefresh()
        fragment.showOfferToast(response)
        VibrationHelper.vibrate(fragment.activity as AppCompatActivity)

        AnalyticsTracker3.trackAddToCart(
            "Home screen",
            product.title,
            product.variants?.get(0)?.title,
            product.id?.toLong(),
            product.product_type,
            product.variants?.get(0)?.price,
             ProductTypeMapper.mapSugarType(product.sugar_type),
            fragment.parseComparePrice(product.variants?.get(0)?.compare_at_price),
            ArrayList<String>().apply {
                  // For 3 images, lastIndex is 2 and indices 0..2 are copied. An empty list gives
                  // 0..-1, an empty range, and a null list skips the loop, so both yield an empty
                  // list. A null src is added as the text "null".
                  product.images?.size?.minus(1)?.let { lastIndex ->
                      for (i in 0..lastIndex) {
                          add(product.images?.get(i)?.src.toString())
                      }
                  }
            },
            0.0,
            0,
            product.tags,
            false,
            "",
        )
        (appCompatActivity as HomeScreenActivity).getCartCountLiveData().value = response?.bag_quantity?.toString()
    }

    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        response?.message
    }

}
