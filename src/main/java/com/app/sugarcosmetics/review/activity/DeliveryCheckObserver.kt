/*
 * Decides after a successful check whether the user may write a review. If enabled, it packs the
 * activity's product, variant, existing review, sku and source screen name into a bundle and opens
 * the share-feedback screen. Otherwise it shows the server's message as a toast.
 */
package com.app.sugarcosmetics.review.activity

import android.os.Bundle
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import app.navigation.Navigator
import toast.ToastHelper

class DeliveryCheckObserver(
    private val activity: AllReviewActivity,
    handler: DeliveryCheckHandler
) : SugarBlockingUiNetworkObserver<DeliveryCheckResponse, RefreshTokenMainRespone>(
    activity, handler
) {
    override fun responseIsOkWithSuccessFromSugarServer(successModel: DeliveryCheckResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(successModel)
        // Only an explicit true opens the feedback screen; a null response, body or flag goes to
        // the toast branch.
        if (successModel?.resbody?.isReviewEnabled == true) {
            val productObject= activity.getProduct()
            println("Product Object : $productObject")
            val variant = activity.getVariant()
            val bundle = Bundle().apply {
                putParcelable(Constants.Bundle.product, productObject)
                putParcelable(Constants.Bundle.variant, variant)
                putParcelable(Constants.Bundle.review, activity.getReview())
                putString(Constants.source_Screen_Name,"product_screen")
                putString("sku", activity.getSku())
            }
            Navigator.openShareFeedback(activity, bundle)
        }
        else{
            // With a null response the toast text is the string "null", since toString() is called
            // on a null message.
            ToastHelper(appCompatActivity).show(
                successModel?.message.toString()
            )
        }
    }
}
