/*
 * Receives the bestseller reply without a progress view and passes a reply with a body to
 * CartFragment.setupBestsellers.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * The activity must be a non-null AppCompatActivity because the constructor casts it to pass it to
 * the base class.
 */
class BestsellerObserver(
    sugarHTTPHandler: BestsellerHttpHandler,
    private val fragment: CartFragment,
    activity: FragmentActivity?
) : SugarNonBlockingUiNetworkObserver<CartBestsellerResponse, RefreshTokenMainRespone>(
    null,
    activity as AppCompatActivity,
    sugarHTTPHandler
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: CartBestsellerResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)


       // A null reply or one without resbody runs only the base handling, and nothing is set up in
       // the fragment.
       if (response != null && response.resbody != null) {
           fragment.setupBestsellers(response)
       }

    }

    /**
     * The base class handles the failed reply, and nothing in the fragment changes.
     */
    override fun responseIsOkWithFailFromSugarServer(response: CartBestsellerResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
        response?.message
    }
}
