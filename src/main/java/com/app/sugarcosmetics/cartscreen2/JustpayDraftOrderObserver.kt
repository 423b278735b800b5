/*
 * Handles the response to draft-order creation. Every callback first runs the base blocking
 * observer, which was created with the tag "draftRazorPayOrder". On success, the cart first-load
 * flag is set and the order is placed from the returned resbody, using the cart, payment mode and
 * address captured by the handler. On failure, the server message is shown as a toast.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

class JustpayDraftOrderObserver(
    private val cartActivityAppV2: CartActivityV2,
    handler: JustpayDraftOrderHandler,
    private val cart: Cart,
    private val paymentMode: String,
    private val address: Address
) : SugarBlockingUiNetworkObserver<JustpayDraftOrderResponse, RefreshTokenMainRespone>(
    cartActivityAppV2,
    handler,
    "draftRazorPayOrder"
) {
    override fun responseIsOkWithSuccessFromSugarServer(body: JustpayDraftOrderResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(body)
        // If the body is null on success, only the base handling runs and no order is placed.
        if (body != null) {
            println("Resbody : ${body.resbody}")
            cartActivityAppV2.setCartFirstLoad(true)
            cartActivityAppV2.placeOrderFromDraft(
                body.resbody, cart, paymentMode, address
            )
        }
    }

    override fun responseIsOkWithFailFromSugarServer(body: JustpayDraftOrderResponse?) {
        super.responseIsOkWithFailFromSugarServer(body)
        ToastHelper(cartActivityAppV2).show(body?.message.toString())
    }

    /**
     * Only delegates to the base handling; this class adds nothing for the out-of-range quantity
     * case.
     */
    override fun responseIsOkWithCartQuantityIsOutOfRange(body: JustpayDraftOrderResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(body)
    }
}
