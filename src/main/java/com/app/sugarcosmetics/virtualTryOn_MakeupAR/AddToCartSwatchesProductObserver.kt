/*
 * Reacts to the add-to-cart response for a product with swatches, after the base
 * SugarBlockingUiNetworkObserver handling runs. A failure shows the server message as a toast. A
 * success updates the bag badge and then records a product view through the activity's static
 * trackProductViewAction.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

class AddToCartSwatchesProductObserver(
    private val activity: VTOShadesMakeupARActivity,
    handler: AddToCartSwatchesProductHandler
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
    activity,
    handler
) {
    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
        // Skipped when the response or its message is null.
        response?.message?.let { ToastHelper(activity).show(it) }
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        if (response != null) {
            // A null bag_quantity reaches updateBagBadge as null.
            activity.updateBagBadge(response.bag_quantity?.toDouble())
            VTOShadesMakeupARActivity.trackProductViewAction(activity);
        }
    }

}
