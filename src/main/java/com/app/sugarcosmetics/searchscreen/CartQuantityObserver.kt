/*
 * Turns a cart-count reply into the bag quantity shown on the search screen; a success reply and a
 * server-side failure reply both update it the same way.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class CartQuantityObserver(private val activity: UpdateSearchScreenActivity, handler: CartQuantityHttpHandler):
    SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(activity, handler) {
    override fun responseIsNull() {

    }

    override fun loadingBeforeResponse() {
    }

    override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
       // The count becomes a Double, or null when the response, its resbody or cartCount is
       // missing; for example a cartCount of 3 gives 3.0.
       val bagQuantity = reponse?.resbody?.cartCount?.toDouble()
        activity.showBagQuantity(bagQuantity)
    }

    override fun responseIsFailForToken() {

    }

    override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
        val bagQuantity = reponse?.resbody?.cartCount?.toDouble()
        activity.showBagQuantity(bagQuantity)
    }
}
