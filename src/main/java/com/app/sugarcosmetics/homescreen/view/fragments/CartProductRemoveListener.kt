/*
 * Handles the dialog's confirm click by closing the dialog and passing the Product tagged on the
 * anchor view to CartFragment.moveToWishList.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment
import com.app.sugarcosmetics.entity.product.Product

class CartProductRemoveListener(
        private val anchorView: View,
        private val fragment: CartFragment
) : SugarDeleteProductDialogFragment.OnClickCallback {

    override fun onClick2(v: View?) {
        SugarDeleteProductDialogFragment.dismissDialog()
        // The as? cast yields null for a missing or wrong-typed tag, and that null is passed on.
        val product = anchorView.getTag(R.string.tag_clicked_product) as? Product
        fragment.moveToWishList(product)
    }
}
