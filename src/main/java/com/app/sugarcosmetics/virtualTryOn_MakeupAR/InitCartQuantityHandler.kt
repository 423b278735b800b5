/*
 * Sends a CartQuantity update through productViewModel when execute runs, and routes the result to
 * InitCartQuantityObserver.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class InitCartQuantityHandler (
    private val activity: VTOShadesMakeupARActivity,
    private val quantity: CartQuantity
) : SugarHttpHandler(activity) {

    /**
     * This override is empty and makes no super call, so the base pre-execute step does not run
     * for this request.
     */
    override fun onPreExecute() {
    }

    override fun execute() {

        val cartQuantity = activity.productViewModel.updateCartQuantity(quantity)
        cartQuantity?.observe(activity, InitCartQuantityObserver(activity,this))

    }

}
