/*
 * Applies a successful kit update reply: the base success handling runs, then the returned cart
 * goes into CartActivityV2 and the list is redrawn.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class UpdateKitFromCartObserver(
    private val activity: CartActivityV2,
    handler: UpdateKitFromCartHandler
) : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(
    activity,
    handler,
    "updateProductWithKitFromCart"
) {
    /**
     * No analytics, vibration or price refresh happens here.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
       CartActivityV2.handleCartDetailResponse(activity, response)
        activity.binding.cartContent.refresh()
    }
}
