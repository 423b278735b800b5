/*
 * Handles the network result of a kit cart update started by UpdateProductWithKitHandler. On a
 * successful server response it first runs the base class behavior, then passes the cart details
 * to the cart fragment for binding and shows the response message as a toast.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

/**
 * Observes the kit cart response, hands it to the cart fragment and shows its message.
 */
class KitResponseObserver(
    sugarHttpHandler: UpdateProductWithKitHandler,
    private val cartFragment: CartFragment,
    activity: FragmentActivity?
) :
    SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity,
        sugarHttpHandler
    ) {
    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        cartFragment.bindCartDetails(response)
        // If the response is null, toString on the null message gives the text "null", and that
        // text is shown.
        ToastHelper(cartFragment.activity as AppCompatActivity).show(response?.message.toString())
    }
}
