/*
 * Handles the result of adding a similar product to the cart from SwatchesShadeActivity. When the
 * server answers with a failure, its message appears in a long snackbar anchored to the
 * add-to-cart button. On success it publishes the invoice total to the activity's bag-total live
 * data, updates the bag badge, sends add-to-cart analytics built from similarProduct and the
 * activity's selected variant, and vibrates the device. SimilarProductAddToCartHandler creates one
 * per request and passes itself as the handler.
 */
package com.app.sugarcosmetics.productscreen.activity

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar

import mapper.ProductTypeMapper

import analytics.AnalyticsTracker
import analytics.ManualEventTracker
import analytics.CartEventTracker

import app.device.VibrationHelper

class SimilarAddToCartObserver(private val shadeActivity: SwatchesShadeActivity, handler: SimilarProductAddToCartHandler, private val similarProduct: SimilarProduct?) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(shadeActivity, handler) {
    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // If response or its message is null, toString yields the text "null", and the snackbar
        // shows that.
        val msg = response?.message.toString()
        val view = shadeActivity.findViewById<AppCompatButton>(R.id.button_add_to_cart)
        val snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val data: MutableLiveData<String>? = shadeActivity.bagTotalLiveData
        // When bagTotalLiveData is null the total is dropped; a null response or invoice sets the
        // value to null.
        data?.setValue(response?.invoice?.total)
        // A null product_price makes the !! throw; the empty catch then skips only this analytics
        // call, and the rest of the method still runs.
        try {
            val product = shadeActivity.product
            // Logs similarProduct's title, id and price with the activity's product type.
            AnalyticsTracker.logAddToCartValue(appCompatActivity, similarProduct?.title.toString(),
                similarProduct?.product_id.toString(), similarProduct?.product_price!!.toDouble(),
                product?.product_type.toString())
        } catch (ex: Exception) {

        }

        val productName = similarProduct?.title
        val variantName = similarProduct?.variant_title
        val productId = similarProduct?.product_id
        val productCategory = similarProduct?.productCategory
        val productPrice = similarProduct?.product_price?.toDouble()
        val productType = ProductTypeMapper.mapSugarType(similarProduct?.sugar_type)
        val compareAtPrice = similarProduct?.compare_at_price?.toDouble()
        val imageUrl = similarProduct?.images
        val rating = similarProduct?.rating?.average
        val ratingCount = similarProduct?.rating?.count
        val tagList = similarProduct?.tags
        val selectedVariant = shadeActivity.selectedVariant
        val dispatchLabel = selectedVariant?.dispatch_label
        // False when there is no selected variant or it has no dispatch date; otherwise the
        // activity decides from that date.
        val isPreOrder = selectedVariant?.dispatch_date?.let { shadeActivity.isPreOrderDateReached(it) } ?: false
        shadeActivity.updateBagBadgeCount(response?.bag_quantity)
        // Both trackers get the same product fields with the source "product screen"; only this
        // one also receives the pre-order flag and dispatch label.
        CartEventTracker.logEvent3AddCartBrazeCheckout("product screen", productName, variantName, productId, productCategory, productPrice,
            productType, compareAtPrice, imageUrl, rating, ratingCount, tagList, isPreOrder, dispatchLabel)
        ManualEventTracker.logManualEventAddToCartProductCategorysubProduct(shadeActivity, "product screen", productName, variantName, productId,
            productCategory, productPrice, productType, compareAtPrice, imageUrl, rating, ratingCount, tagList)
        VibrationHelper.vibrate(shadeActivity)
    }
}
