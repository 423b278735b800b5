/*
 * Receives the cart detail reply for CartDetailHttpHandler's two-argument form. Unlike
 * CartDetailObserver it passes no progress view, and on success it only forwards the reply to
 * CartFragment.bindCartDetails.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class CartDetailBlockingObserver(
    sugarHTTPHandler: SugarHttpHandler,
    private val fragment: CartFragment,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity,
    sugarHTTPHandler
) {
    /**
     * The base handling runs first. The reply may be null and is passed on unchecked, so
     * bindCartDetails has to accept null.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        fragment.bindCartDetails(response)
    }

}
