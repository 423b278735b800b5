/*
 * Confirming the delete-product dialog closes it and moves the product attached to the clicked
 * cart view into save-for-later.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.product.Product

class DeleteProductDialogConfirmListener(
    private val clickedView: View,
    private val cartActivity: CartActivityV2) : SugarDialogFragment.DialogClickListener {

    override fun onClick(v: View) {
        SugarDialogFragment.dismissDialog()
        val tag = clickedView.getTag(R.string.tag_clicked_product)
        // The product is carried as a view tag, and as? turns a missing or non-Product tag into
        // null, which is passed on as is.
        val matchedProduct = tag as? Product
        CartActivityV2.saveProductForLater(cartActivity,matchedProduct)
    }
}
