/*
 * Handles the gift-card cart reply: on success it applies the returned cart through CartActivityV2
 * and redraws the list, and on a server-side failure it shows the response message as a toast.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

class UpdateGiftCardFromCartObserver(
     private val activity: CartActivityV2,
    handler: UpdateGiftCardFromCartHandler
) : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(
    activity,
    handler, "updateGiftCardFromCart"
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        CartActivityV2.handleCartDetailResponse(activity, response)
        activity.binding.cartContent.refresh()

    }

    /**
     * The cart is not reloaded on this path, and a null response or message shows the text "null",
     * because ?.toString() still yields text.
     */
    override fun responseIsOkWithFailFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        ToastHelper(activity).show(response?.message.toString())
    }

}
