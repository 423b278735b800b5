package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

/**
 * Observes the gift-card cart response, hands it to the cart fragment and shows its message.
 */
class UpdateGiftCardCartObserver(
    sugarHttpHandler: UpdateGiftCardHandler,
    private val cartFragment: CartFragment,
    activity: FragmentActivity?
) :
    SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity,
        sugarHttpHandler
    ) {
    /**
     * The fragment must sit in an AppCompatActivity, because both the constructor and the toast
     * cast to it. A null response or message is shown as the text "null".
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        cartFragment.cartDetailBridge(response)
        ToastHelper(cartFragment.activity as AppCompatActivity).show(response?.message.toString())
    }
}
