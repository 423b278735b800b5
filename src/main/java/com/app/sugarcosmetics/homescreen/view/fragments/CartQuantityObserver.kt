/*
 * Observes the cart-count response and pushes the count to the home fragment as a Double, whether
 * the server reports success or failure; token failures, loading and null responses do nothing.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/**
 * The activity is cast to AppCompatActivity when the observer is built, so the fragment must be
 * attached to a non-null AppCompatActivity.
 */
class CartQuantityObserver(
    handler: CartQuantityHttpHandler,
    private val homeFragment: HomeFragment_V2,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity, handler
) {

    /**
     * Left empty, so a token failure leaves the bag count unchanged.
     */
    override fun responseIsFailForToken() {}

    override fun loadingBeforeResponse() {}

    override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
        // Both outcomes forward the same value; a missing body or count forwards null, and a count
        // of 3 arrives as 3.0.
        homeFragment.forwardBagQuantity(reponse?.resbody?.cartCount?.toDouble())
    }

    override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
        homeFragment.forwardBagQuantity(reponse?.resbody?.cartCount?.toDouble())
    }

    override fun responseIsNull() {
        //do nothing
    }

}
