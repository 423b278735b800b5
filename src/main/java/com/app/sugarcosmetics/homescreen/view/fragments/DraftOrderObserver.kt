/*
 * Handles the draft order response during cart checkout. A server-side fail shows its message as a
 * toast. A success passes the response body, together with the cart, payment mode and address
 * captured at construction, to the cart fragment's payment handling.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import toast.ToastHelper

class DraftOrderObserver(
    httpHandler: SugarHttpHandler,
    private val cartFragment: CartFragment,
    private val cart: Cart,
    private val paymentMode: String,
    private val address: Address,
    appCompatActivity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<JustpayDraftOrderResponse, RefreshTokenMainRespone>(appCompatActivity as AppCompatActivity, httpHandler) {
    /**
     * Only passes an out-of-range cart quantity on to the base handling.
     */
    override fun responseIsOkWithCartQuantityIsOutOfRange(t: JustpayDraftOrderResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(t)
    }

    override fun responseIsOkWithFailFromSugarServer(t: JustpayDraftOrderResponse?) {
        super.responseIsOkWithFailFromSugarServer(t)

        // The toast is built on the fragment's current activity, which must be an
        // AppCompatActivity or the cast throws.
        ToastHelper(cartFragment.activity as AppCompatActivity).showToast(t?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(t: JustpayDraftOrderResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(t)

        // A null response skips payment handling entirely.
        t?.let { response ->
            println("Resbody : ${response.resbody}")
            cartFragment.handlePaymentMode(response.resbody, cart, paymentMode, address)
        }
    }
}
