/*
 * Handles the add-to-cart response for a best-seller item added from the cart screen. On success
 * it plays the add-to-cart sound resource, restarts the cart and shows an offer snackbar built
 * from the response. It then vibrates the device and reports the add to AnalyticsTracker3 with
 * fields read from the home Product. On failure it defers to the base class.
 */
package com.app.sugarcosmetics.cartscreen2

import android.media.MediaPlayer
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import app.device.VibrationHelper
import mapper.ProductTypeMapper

class BestSellerResponseObserver(
    private val cartActivity: CartActivityV2,
    handler: SugarHttpHandler,
    private val product: Product
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse?, RefreshTokenMainRespone?>(
    cartActivity, handler, "initAddSingleProductToCart"
) {
    public override fun responseIsOkWithFailFromSugarServer(productAddToCartResponse: ProductAddToCartResponse?)
    {
        super.responseIsOkWithFailFromSugarServer(productAddToCartResponse)
        productAddToCartResponse?.message
    }

    public override fun responseIsOkWithSuccessFromSugarServer(productAddToCartResponse: ProductAddToCartResponse?)
    {
        super.responseIsOkWithSuccessFromSugarServer(productAddToCartResponse)
        MediaPlayer.create(cartActivity, R.raw.add_to_cart_sound).apply { setVolume(0.2f, 0.2f); release() }

        cartActivity.restartCart()
        cartActivity.showOfferSnackbar(productAddToCartResponse)
        VibrationHelper.vibrate(cartActivity)

        val cartProductSubCategoryType: String? = product.title
        // The first variant supplies the query title, the price and the compare-at price. A null
        // variants list makes all three null.
        val cartProductQuery: String? = product.variants?.get(0)?.title
        val id: String? = product.id?.toString()
        // The id is converted to text and then parsed back to a Long, and a null id stays null
        // along the way.
        val cartProductId: Long? = id?.toLong()
        val cartProductType: String? = product.product_type
        val cartProductPrice: Double? = product.variants?.get(0)?.price?.toDoubleOrNull()
        val cartProductSugarType: String? =
            ProductTypeMapper.mapSugarType(product.sugar_type)
        // The compare-at price of the first variant is passed through the activity's
        // getDiscountAmount, and the result is sent as the MRP field.
        val cartMRP = cartActivity.getDiscountAmount(product.variants?.get(0)?.compare_at_price)
        val productTags: String? = product.tags
        // The tags list is filled with image source URLs in image order. A null image entry adds
        // the text "null", because Kotlin's toString on a null receiver returns "null".
        val cartTags: ArrayList<String> = ArrayList()
        val images = product.images
        if (images != null) {
            for (i in 0 until images.size) {
                cartTags.add(images[i]?.src.toString())
            }
        }
        AnalyticsTracker3.trackAddToCart(
            "Cart screen",
            cartProductSubCategoryType,
            cartProductQuery,
            cartProductId,
            cartProductType,
            cartProductPrice,
            cartProductSugarType,
            cartMRP,
            cartTags,
            0.0,
            0,
            productTags,
            false,
            ""
        )
    }
}
