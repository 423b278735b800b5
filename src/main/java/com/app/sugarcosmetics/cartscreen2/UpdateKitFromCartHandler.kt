/*
 * Sends a kit-product cart update and applies the server's answer to the cart screen. execute
 * requests a LiveData for the kit from the activity's payment model and observes it with the
 * nested observer under the activity's lifecycle. On success the response goes to the activity's
 * shared cart handler and the cart layout is then refreshed, and on a null response the base
 * handling runs before the progress bar is dismissed.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SugarProgressBarDialogFragment
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class UpdateKitFromCartHandler(val activity: CartActivityV2, val kit: ProductWithKit) :
    SugarHttpHandler(activity, R.id.root) {
    override fun execute() {
        val responseLiveData = activity.paymentModel.requestKitCart(kit)
        // If the model returns null, no observer is attached.
        responseLiveData?.observe(activity, UpdateKitFromCartObserver(activity, this))
    }

    class UpdateKitFromCartObserver(
        private val activity: CartActivityV2,
        sugarHttpHandler: UpdateKitFromCartHandler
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
