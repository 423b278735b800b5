/*
 * Takes the cart count response for a quantity update and writes the count back into
 * ProductFragment. A success and a failure reported by the server both push the count. The failure
 * path first expands the app bar. Null responses, token failures and the loading state are no-ops
 * here.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.appbar.AppBarLayout
import com.app.sugarcosmetics.R.id as ViewIds

class CartQuantityObserver(
    o: CartQuantityHttpHandler,
    private val fragment: ProductFragment,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity,
    o
) {

    override fun responseIsNull() {}

    override fun responseIsFailForToken() {}

    override fun loadingBeforeResponse() {}

    override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
        fragment.requireView().findViewById<AppBarLayout>(ViewIds.app_bar).setExpanded(true)
        // The count is turned into a Double, and a null anywhere in the response chain passes null
        // to setCartCount.
        fragment.setCartCount(reponse?.resbody?.cartCount?.toDouble())
    }

    override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
        fragment.setCartCount(reponse?.resbody?.cartCount?.toDouble())
    }
}
