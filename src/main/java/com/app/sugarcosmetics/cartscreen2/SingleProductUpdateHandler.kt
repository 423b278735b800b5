/*
 * Sends a single-product cart update and applies the server's answer to the cart screen. execute
 * obtains a LiveData from the activity's payment model and observes it with the nested observer
 * under the activity's lifecycle. A success response updates the cart through the activity's
 * shared handler and then refreshes the layout, while a fail response shows the server's message
 * as a toast.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import toast.ToastHelper

class SingleProductUpdateHandler(
    val activity: CartActivityV2,
    val product: SingleProduct
) : SugarHttpHandler(activity, R.id.root) {
    override fun execute() {
        val responseLiveData = activity.paymentModel.requestSingleProductCart(product)
        // Nothing is observed when the model returns no LiveData.
        responseLiveData?.observe(activity, SingleProductUpdateObserver(activity, this))
    }

    class SingleProductUpdateObserver(
        private val activity: CartActivityV2,
        sugarHttpHandler: SingleProductUpdateHandler
    ) :
        SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
            activity,
            sugarHttpHandler,
            "updateSingleProductFromCart"
        ) {
        override fun responseIsOkWithFailFromSugarServer(response: CartDetailResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(response)
            ToastHelper(activity).showToast(response?.message.toString())
        }

        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
            // Base handling runs first, then the cart data is applied before the layout is
            // redrawn.
            super.responseIsOkWithSuccessFromSugarServer(response)
            CartActivityV2.handleCartDetailResponse(activity, response)
            activity.binding.cartLayout.refreshCart()
        }
    }
}
