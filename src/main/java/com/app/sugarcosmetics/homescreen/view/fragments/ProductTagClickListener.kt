/*
 * Closes the dialog on click, then moves to the wishlist the product stored under
 * tag_clicked_product on tagView rather than on the clicked view; a missing or non-Product tag
 * passes null.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.product.Product

class ProductTagClickListener(
    private val tagView: View,
    private val cartFragment: CartFragment) : SugarDialogFragment.DialogClickListener {

    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
        val product = tagView.getTag(R.string.tag_clicked_product) as? Product
        cartFragment.moveToWishList(product)
    }

}
