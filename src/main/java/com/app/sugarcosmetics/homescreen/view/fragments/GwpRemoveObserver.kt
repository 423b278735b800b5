/*
 * On a successful cart response from the GWP request, runs the base handling first and then
 * rebinds the cart from the response.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/**
 * Building this observer casts the activity to AppCompatActivity, which throws for a null or other
 * activity.
 */
class GwpRemoveObserver( handler: GwpRemoveHandler, private val fragment: CartFragment,activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(activity as AppCompatActivity, handler)
{
    override fun responseIsOkWithSuccessFromSugarServer(cartDetailResponse: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(cartDetailResponse)
        fragment.bindCartDetails(cartDetailResponse)
    }
}
