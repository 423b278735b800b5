/*
 * Handles gift card cart responses for the cart fragment. On success it rebinds the cart and
 * toasts the server message. On failure it only toasts the message and leaves the displayed cart
 * as it was.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

import toast.ToastHelper

/**
 * As with the other cart observers, the activity passed in must be a non-null AppCompatActivity,
 * or the constructor cast throws.
 */
class UpdateGiftCardCartObserver(handler: UpdateGiftCardHandler,private val fragment: CartFragment,activity: FragmentActivity?): SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {

    override fun responseIsOkWithSuccessFromSugarServer(cartDetailResponse: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(cartDetailResponse)

        fragment.bindCartDetails(cartDetailResponse)
        ToastHelper(fragment.activity as AppCompatActivity).show(cartDetailResponse?.message.toString())

    }

    override fun responseIsOkWithFailFromSugarServer(candidate: CartDetailResponse?) {
        // Calls the base's no-argument failure method, not a variant that takes the response.
        super.responseIsOkWithFailFromSugarServer()
        ToastHelper(fragment.activity as AppCompatActivity).show(candidate?.message.toString())

    }


}
