/*
 * Handles the add-to-cart response for the product screen. A server-side failure shows the
 * server's message in a snackbar on the add-to-cart button. A success updates the fragment's bag
 * total, free-shipping flag and bag count, logs analytics, vibrates the device, and, when the
 * fragment asks for it, notifies it of the similar-product add.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.media.MediaPlayer
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import app.device.VibrationHelper
import mapper.ProductTypeMapper

class AddToCartObserver(val handler: AddToCartHandler,
                        val fragment: ProductFragment,
                        val product: SimilarProduct?,
                        activity: FragmentActivity?): SugarBlockingUiNetworkObserver<ProductAddToCartResponse,RefreshTokenMainRespone>(activity as AppCompatActivity,
    handler
) {
    /**
     * Needs the fragment to still have a view, since requireView throws otherwise; a null response
     * or message makes the snackbar text the string "null".
     */
    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()

        val customSnackbar =  Snackbar.make(fragment.requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart), response?.message
            .toString(), Snackbar.LENGTH_LONG)

        customSnackbar.show()

    }

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // If the fragment's LiveData is null nothing is set, and a missing response or invoice
        // sets the value to null.
        fragment.bagTotal?.value = response?.invoice?.total
        fragment.freeShipping?.value = response?.invoice?.isFreeShipping
        // Exceptions from this call, such as from the price cast, are caught and ignored so the
        // rest of the success handling still runs.
        try {
            AnalyticsTracker.logAddToCartValue(
                getAppCompatActivity(),
                fragment.product?.title.toString(),
                fragment.product?.product_id.toString(),
                fragment.product?.price as Double,
                fragment.product?.product_type.toString()
            )
        } catch (e: Exception) {
        }
        MediaPlayer.create(handler.context, R.raw.add_to_cart_sound).apply { setVolume(0.2f, 0.2f); release() }

        // The bag quantity from the response is passed on as a Double, or null when absent.
        fragment.updateBagCount(response?.bag_quantity?.toDouble())
        // The delivery flag is true only when the bound product's first variant has a dispatch
        // date that the fragment's check accepts; otherwise it is false.
        AnalyticsTracker3.logAddToCartEvent(
            "product screen",
            product?.title,
            product?.variant_title,
            product?.product_id,
            product?.productCategory,
            product?.product_price?.toDouble(),
            ProductTypeMapper.toProductType(product?.sugar_type),
            product?.compare_at_price?.toDouble(),
            product?.images,
            product?.rating?.average,
            product?.rating?.count,
            product?.tags,
            fragment.fragmentProductBinding.product?.variants?.get(0)?.dispatch_date?.let { fragment.isEstimatedDeliveryAvailable(it) } ?: false,
            fragment.fragmentProductBinding.variant?.dispatch_label
        )

        AnalyticsTracker2.logProductView(
            fragment.activity as AppCompatActivity,
            "product screen",
            product?.title,
            product?.variant_title,
            product?.product_id,
            product?.productCategory,
            product?.product_price?.toDouble(),
            ProductTypeMapper.toProductType(product?.sugar_type),
            product?.compare_at_price?.toDouble(),
            product?.images,
            product?.rating?.average,
            product?.rating?.count,
            product?.tags
        )

        // Requires an AppCompatActivity host, since the cast throws if the fragment is detached.
        VibrationHelper.vibrate(fragment.activity as AppCompatActivity)


        // Only in this case does the fragment receive the response and the similar product through
        // onSimilarProductAddedToCart.
        if (fragment.shouldNotifyCartUpdate()) {
            fragment.bagTotal?.value = response?.invoice?.total
            fragment.freeShipping?.value = response?.invoice?.isFreeShipping
            fragment.onSimilarProductAddedToCart(response,product)
        }

    }


}
