/*
 * Sends OOS removal through the loyalty model and observes the response with an
 * OosPromotionObserver. The product list is passed to that observer to show once the server
 * succeeds.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class OosPromotionHandler(
    private val cartActivity: CartActivityV2,
    private val oos: RemoveOOS?,
    private val products: ArrayList<Product>
) : SugarHttpHandler(cartActivity, R.id.linearlayout_no_internet) {

    override fun execute() {
        // When oos is null, or removeOos returns null LiveData, no request is observed and execute
        // does nothing more.
        if (oos != null) {
            cartActivity.loyaltyModel.removeOos(oos)
                ?.observe(
                    cartActivity,
                    OosPromotionObserver(
                        cartActivity,
                        this, products
                    )
                )
        }
    }
}
