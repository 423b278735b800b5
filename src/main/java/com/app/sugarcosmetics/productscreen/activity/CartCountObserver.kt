/*
 * Watches the cart-count response and pushes its count into the activity's bag badge. A
 * server-side failure is handled the same as success, and the null, loading and token callbacks do
 * nothing.
 */
package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

internal class CartCountObserver(
    private val activity: SwatchesShadeActivity,
    initCartQuantityHandler: InitCartQuantityHandler
) : SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(activity, initCartQuantityHandler) {
    override fun responseIsNull() {
    }

    override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
        // The count may be null when the response or its body is missing, and it is passed on
        // unchanged.
        val cartCount = reponse?.resbody?.cartCount
        activity.updateBagBadgeCount(cartCount)
    }

    override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
        val cartCount = reponse?.resbody?.cartCount
        activity.updateBagBadgeCount(cartCount)
    }

    override fun loadingBeforeResponse() {
    }

    override fun responseIsFailForToken() {
    }

}
