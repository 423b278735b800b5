/*
 * Reacts to the add-to-cart response for a single product, after the base
 * SugarBlockingUiNetworkObserver handling runs. A failure reported by the server shows the
 * server's message as a toast, and a success refreshes the bag badge.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

class AddToCartSingleProductObserver(
    private val activity: VTOShadesMakeupARActivity,
    handler: AddToCartSingleProductHandler
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
    activity,
    handler
) {
    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
        // No toast is shown when the response or its message is null.
        response?.message?.let { ToastHelper(activity).show(it) }
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        if (response != null) {
            val value = response.bag_quantity
            activity.updateBagBadge(value?.toDouble())
        }
    }
}
