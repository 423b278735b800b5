/*
 * Reacts to the cart quantity response by refreshing the activity's bag badge with the returned
 * cart count, on server success and server failure alike; the loading, null-response and
 * token-failure callbacks are overridden with empty bodies.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/*Response of Cart quantity*/
class CartQuantityObserver(
    private val activity: CollectionActivityV2,
    httpHandler: CartQuantityHttpHandler?
) : SugarBlockingUiNetworkObserver<CartCountReponse?, RefreshTokenMainRespone?>(
    activity,
    httpHandler
) {
    override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
        // The count is converted to Double; a missing body or count passes null to updateBagBadge.
        activity.updateBagBadge(reponse?.resbody?.cartCount?.toDouble())

    }

    override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
        activity.updateBagBadge(reponse?.resbody?.cartCount?.toDouble())
    }

    override fun loadingBeforeResponse() {

    }

    override fun responseIsNull() {

    }

    override fun responseIsFailForToken() {

    }

}
