/*
 * Reacts to a successful delivery-check response on the product screen. When the server reports
 * reviews as enabled, it gathers the product, the variant stored as a tag on the given view, and
 * the fragment's review, SKU and variant id into a Bundle, then opens the share-feedback screen.
 * Otherwise it shows the server message as a toast. Network and blocking-UI handling come from the
 * base observer, which receives the HTTP handler.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import toast.ToastHelper

class DeliveryCheckObserver(
    deliveryCheckHttpHandler: SugarHttpHandler,
    private val productFragment: ProductFragment,
    private val view: View,
    activity: FragmentActivity,
) :
    SugarBlockingUiNetworkObserver<DeliveryCheckResponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity,
        deliveryCheckHttpHandler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: DeliveryCheckResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        var obj: Any? = null
        // Only an explicit true counts; a null response or a null flag takes the toast branch.
        if (response?.resbody?.isReviewEnabled == true) {
            val product = productFragment.productResponse?.resbody.also { obj = it }
            println("Product Object : $obj")
            // The variant is read from the view's tag, so it is null if nothing was tagged there.
            var variants = view.getTag(R.string.tag_variant) as Variants?
            val bundle = Bundle()
            bundle.putParcelable(Constants.Bundle.product, product)
            bundle.putParcelable(Constants.Bundle.variant, variants)
            bundle.putParcelable(Constants.Bundle.review, productFragment.review)
            bundle.putString(
                Constants.source_Screen_Name,
                "product_screen"
            )
            bundle.putString("sku", productFragment.sku)
            bundle.putString("variant_id", productFragment.variantId)


            Navigator.openShareFeedback(
                productFragment.activity as AppCompatActivity,
                bundle
            )
        } else {
            // With no message, the method returns without showing a toast.
            ToastHelper(getAppCompatActivity()).show(
                response?.message?.toString() ?: return
            )


        }

    }
}
