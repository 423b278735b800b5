/*
 * Sends a swatch-variant cart update and applies the server's answer to the cart screen. execute
 * requests a LiveData from the activity's payment model and observes it with the nested observer,
 * tied to the activity's lifecycle. On success the response goes to the activity's shared cart
 * handler before the cart layout refreshes, and a null response also dismisses the progress bar.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SugarProgressBarDialogFragment
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ProductWithSwatchesUpdateHandler(
    val activity: CartActivityV2,
    val swatches: ProductWithSwatches
) : SugarHttpHandler(activity, R.id.root) {
    override fun execute() {
        val responseLiveData = activity.paymentModel.requestSwatchesCart(swatches)
        // A null LiveData means nothing is observed and neither callback runs.
        responseLiveData?.observe(activity, ProductWithSwatchesUpdateObserver(activity, this))
    }

    class ProductWithSwatchesUpdateObserver(
        private val activity: CartActivityV2,
        sugarHttpHandler: ProductWithSwatchesUpdateHandler
    ) :
        SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
            activity,
            sugarHttpHandler,
            "updateProductWithSwatches"
        ) {

        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(response)
            CartActivityV2.handleCartDetailResponse(activity, response)
            activity.binding.cartLayout.refreshCart()
        }

        override fun responseIsNull() {
            super.responseIsNull()
            SugarProgressBarDialogFragment.dismissProgressBar()
        }
    }
}
