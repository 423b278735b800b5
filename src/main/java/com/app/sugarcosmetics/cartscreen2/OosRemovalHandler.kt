/*
 * Sends OOS removal through the loyalty model and observes it with an OosRemovalObserver, which
 * gets this handler and the product list to show afterwards.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class OosRemovalHandler(
    private val cartActivity: CartActivityV2,
    private val oos: RemoveOOS?,
    private val products: ArrayList<Product>
) : SugarHttpHandler(cartActivity, R.id.linearlayout_no_internet) {

    override fun execute() {
        // A null oos, or null LiveData from removeOos, means nothing is requested or observed.
        if (oos != null) {
            cartActivity.loyaltyModel.removeOos(oos)
                ?.observe(
                    cartActivity,
                    OosRemovalObserver(cartActivity, this, products)
                )
        }
    }
}
