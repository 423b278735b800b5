/*
 * After the base success handling, passes a successful GWP-removal response to the cart activity's
 * shared cart-detail handling. No other cart or view state changes here.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class GwpRemovalObserver(
    private val cartActivity: CartActivityV2,
    handler: GwpRemovalHandler
) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    cartActivity,
    handler, "removeGWP"
) {
    override fun responseIsOkWithSuccessFromSugarServer(t: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(t)
        CartActivityV2.handleCartDetailResponse(cartActivity, t)
    }
}
