/*
 * Handles the add-to-cart reply for a home-screen Product whose image view was supplied; it is
 * created by AddToCartWithImageHandler, which passes itself as the handler. A fail reply only runs
 * the base fail handling. A success reply vibrates, then forwards the image view and the response
 * to the fragment. It then records analytics from the product's first variant and its images, and
 * finally sets the cart badge from bag_quantity.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.media.MediaPlayer

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

import analytics.AnalyticsTracker3
import app.device.VibrationHelper
import mapper.ProductTypeMapper

/**
 * The activity is cast to AppCompatActivity at construction, so a null or non-AppCompat activity
 * throws before any reply arrives.
 */
class AddToCartImageObserver(
    private val handler: AddToCartWithImageHandler,
    private val fragment: HomeFragment_V2,
    private val product: Product,
    private val view: AppCompatImageView,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity, handler
) {

    override fun responseIsOkWithFailFromSugarServer(data: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        data?.message
    }

    override fun responseIsOkWithSuccessFromSugarServer(productAddToCartResponse: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(productAddToCartResponse)
        VibrationHelper.vibrate(fragment.activity as AppCompatActivity)
        val productName = product.title
        // Variant name, price and compare-at price come from the first variant. get(0) needs a
        // non-empty list whenever variants is non-null.
        val variantName = product.variants?.get(0)?.title
        val productId = product.id?.toLong()
        val productType = product.product_type
        val price = product.variants?.get(0)?.price
        val productCategory = ProductTypeMapper.toProductCategory(product.sugar_type)
        // compare_at_price goes through the fragment's price parser before it is sent to
        // analytics.
        val compareAtPrice = fragment.forwardParsePrice(product.variants?.get(0)?.compare_at_price)
        val tags = product.tags
        // Collects each image's src in order; a null image or src becomes the string "null".
        val products = ArrayList<String>().apply {
            product.images?.forEachIndexed { _, image ->
                add(image?.src.toString())
            }
        }
        MediaPlayer.create(handler.context, R.raw.add_to_cart_sound).apply {
            setVolume(0.2f, 0.2f)
            release()
        }
        // The image view and the response are forwarded before analytics and before the cart badge
        // update.
        fragment.forwardImageView(view)
        fragment.forwardCartResponse(productAddToCartResponse, product)
        // Rating and rating count are sent as 0.0 and 0 here, whereas the recently-viewed path in
        // AddToCartHandler reads them from the product.
        AnalyticsTracker3.trackAddToCart(
            "Home screen",
            productName,
            variantName,
            productId,
            productType,
            price,
            productCategory,
            compareAtPrice,
            products,
            0.0,
            0,
            tags,
            false,
            ""
        )
        (appCompatActivity as HomeScreenActivity).getCartCountLiveData().value = productAddToCartResponse?.bag_quantity?.toString()
    }
}
