/*
 * Wraps the pincode given at construction in an EstimatedDeliveryRequest and asks the cart view
 * model for a delivery estimate. The result goes to an EstimatedDeliveryObserver that also
 * receives this handler.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class EstimatedDeliveryHandler(
    private val cartActivityAppV2: CartActivityV2,
    private val pincode: String
) : SugarHttpHandler(
    cartActivityAppV2,
    R.id.progress_bar_shroud_layout
) {
    override fun execute() {

        val estimatedDeliveryRequest = EstimatedDeliveryRequest(pincode)

        // If estimateDelivery returns null, no observer is attached, so no callback runs for this
        // request.
        cartActivityAppV2.cartViewModel.estimateDelivery(estimatedDeliveryRequest)?.observe(
            cartActivityAppV2,
            EstimatedDeliveryObserver(cartActivityAppV2, this)
        )
    }
}
