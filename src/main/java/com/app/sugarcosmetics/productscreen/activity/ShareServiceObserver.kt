/*
 * Observes the delivery-check reply started by ShareServiceHttpHandler and, after the base
 * observer's handling, acts on whether reviews are enabled for the product.
 */
package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

class ShareServiceObserver(private val activity: ShareYourFeedBackActivity, handler: ShareServiceHttpHandler) : SugarBlockingUiNetworkObserver<DeliveryCheckResponse, RefreshTokenMainRespone>(activity,handler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: DeliveryCheckResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Only an explicit true counts; false, a null body or a null response shows the server
        // message instead, which reads "null" when the message is absent.
        if (response?.resbody?.isReviewEnabled == true) {
            println("Product Object : "+activity.product)
            response?.resbody?.variants
        } else {
            ToastHelper(getAppCompatActivity()).showMessage(response?.message.toString())
        }
    }
}
