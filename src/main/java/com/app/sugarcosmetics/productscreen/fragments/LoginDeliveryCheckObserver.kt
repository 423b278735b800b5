/*
 * Handles a successful delivery-check response. When the server marks reviews as enabled, it puts
 * the product, the selected variant from the view's tag, the fragment's review data, the SKU and
 * the variant id into a Bundle and opens the share-feedback screen. Otherwise it shows the server
 * message as a toast.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

class LoginDeliveryCheckObserver(handler:LoginDeliveryCheckHandler, val productFragment: ProductFragment, val view: View,activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<DeliveryCheckResponse, RefreshTokenMainRespone>(
        appCompatActivity = activity as AppCompatActivity,handler

    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: DeliveryCheckResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val product_review_allowed = response?.resbody?.isReviewEnabled
        // Comparing with true sends a null response, a null body or a null flag to the toast
        // branch, the same as false.
        if (product_review_allowed==true) {
            val product : Product? = productFragment.productResponse()?.resbody
            println("Product Object : ${product}")
            // The variant is whatever was stored on the view under tag_variant. A missing tag
            // gives null, and the nullable cast still succeeds.
            val variantObject = view.getTag(R.string.tag_variant) as Variants?
            val bundle = Bundle()
            bundle.putParcelable(Constants.Bundle.product, product)
            bundle.putParcelable(Constants.Bundle.variant, variantObject)
            bundle.putParcelable(Constants.Bundle.review, productFragment.reviewData())
            bundle.putString(Constants.source_Screen_Name, "product_screen")
            bundle.putString("sku", productFragment.currentSku())
            bundle.putString("variant_id", productFragment.currentVariantId())

            Navigator.openShareFeedback(productFragment.activity as AppCompatActivity,bundle)
        }
        else{
            // If the message is null as well, nothing is shown.
            response?.message?.let {
                ToastHelper(appCompatActivity).show(it.toString())
            }

        }

    }
}
