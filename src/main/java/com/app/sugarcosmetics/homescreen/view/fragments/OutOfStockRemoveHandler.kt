/*
 * In execute, sends the RemoveOOS payload through the fragment's cart view model. It observes the
 * result with OutOfStockRemoveObserver, which keeps the product list for tracking.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class OutOfStockRemoveHandler(private val oos: RemoveOOS?, private val fragment: CartFragment,
                              private val products: ArrayList<Product?>?,context: Context?) : SugarHttpHandler(context) {

    override fun execute() {
        // A null payload makes execute do nothing: no view-model call and no observer.
        oos?.let {
            fragment.cartProductViewModel.removeOos( it)?.observe(fragment,
            OutOfStockRemoveObserver(this,fragment,products, fragment.activity)
            )
        }
    }
}
