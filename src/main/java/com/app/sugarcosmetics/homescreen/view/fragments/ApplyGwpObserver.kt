/*
 * Handles the reply to a gift-with-products request, and on success passes the returned cart
 * details to the fragment so the cart view is bound again.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class ApplyGwpObserver(o: ApplyGwpHandler, private val fragment: CartFragment, activity: FragmentActivity?) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity,
    o
)
{
    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response);
        // The base handling runs first, and the response may be null when it reaches the fragment.
        fragment.bindCartDetails(response)
    }
}
