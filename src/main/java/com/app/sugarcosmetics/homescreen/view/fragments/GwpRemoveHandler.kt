/*
 * In execute, passes the RemoveGWPProduct to the fragment's removeGwpViewModel and observes the
 * result through GwpRemoveObserver, with the fragment as owner. A null result leaves nothing
 * observed.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class GwpRemoveHandler(private val fragment: CartFragment,
                       private val product: RemoveGWPProduct,context: Context?) : SugarHttpHandler(context) {

    override fun execute() {
        fragment.removeGwpViewModel.removeGwpProduct(product)?.observe(fragment,
         GwpRemoveObserver( this,fragment,fragment.activity)
        )
    }
}
