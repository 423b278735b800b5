/*
 * Sends the cart-count reply for a cart quantity update to the offers fragment's bag display,
 * converting the count to Double. A success reply and a server-side failure reply are shown the
 * same way, while the loading, token-failure and null-reply callbacks change nothing.
 */
package com.app.sugarcosmetics.new_offers

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

public class CartCountObserver(private val offersFragment: OffersFragment, o: CartQuantityHttpHandler,activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(activity as AppCompatActivity, o) {

    override fun loadingBeforeResponse() {

    }

    override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
        offersFragment.showBagQuantity(reponse?.resbody?.cartCount?.toDouble())
    }

    override fun responseIsFailForToken() {

    }

    /**
     * A missing body or count passes null on to the bag display.
     */
    override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
        offersFragment.showBagQuantity(reponse?.resbody?.cartCount?.toDouble())
    }

    override fun responseIsNull() {

    }

}
