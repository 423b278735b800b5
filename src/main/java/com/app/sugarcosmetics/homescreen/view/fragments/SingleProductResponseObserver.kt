/*
 * Handles the network result of a single-product cart update started by
 * UpdateSingleProductHandler. Both a failed and a successful server response show the server
 * message as a toast. Only success also passes the cart details to the cart fragment for binding,
 * so after a failure the displayed cart stays as it was.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

/**
 * Observes the single-product cart response; shows the server message on failure and
 * hands the cart details to the cart fragment on success.
 */
class SingleProductResponseObserver(
    sugarHttpHandler: UpdateSingleProductHandler,
    private val cartFragment: CartFragment,
    activity: FragmentActivity?
) :
    SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity,
        sugarHttpHandler
    ) {

    override fun responseIsOkWithFailFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // A null response still produces a toast with the text "null", because toString is called
        // on the null message.
        ToastHelper(cartFragment.activity as AppCompatActivity).show(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        cartFragment.bindCartDetails(response)
        ToastHelper(cartFragment.activity as AppCompatActivity).show(response?.message.toString())
    }

}
