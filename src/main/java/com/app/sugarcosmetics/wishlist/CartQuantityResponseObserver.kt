/*
 * Handles the cart-count response by passing the count, converted to a Double, to the activity's
 * updateBagQuantity.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class CartQuantityResponseObserver(private val activity: WishListActivity, handler: SugarHttpHandler) :
    SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(activity, handler) {

    // The cart count refreshes silently, without loading or error UI.
    override fun loadingBeforeResponse() {
    }

    /**
     * Left empty, so a token failure produces no reaction for this request.
     */
    override fun responseIsFailForToken() {
    }

    override fun responseIsNull() {
    }

    /**
     * A server-reported failure still forwards any count it carries. A missing body or count
     * passes null to updateBagQuantity.
     */
    override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
        activity.updateBagQuantity(reponse?.resbody?.cartCount?.toDouble())
    }

    override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
        activity.updateBagQuantity(reponse?.resbody?.cartCount?.toDouble())

    }

}
