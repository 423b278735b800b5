/*
 * Confirms the removal of a gift product. It dismisses the delete dialog, rebuilds a removal
 * request from the product stored in the tagged view, and passes both to the cart fragment.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.product.Product

class CartGwpRemoveConfirmListener(private val tagView :View,private val fragment: CartFragment) : SugarDeleteProductDialogFragment.OnClickCallback
{
    override fun onClick2(v: View?) {
        SugarDeleteProductDialogFragment.dismissDialog();
        // The tag must hold an entity product Product, or this cast throws.
        val product = tagView.getTag(R.string.tag_clicked_gwp_product) as Product
        // The variant id comes from the first variant and is null when variants is null, so a
        // non-null variants list must not be empty.
        val removeGWPProduct=RemoveGWPProduct(product.id,product.variants?.get(0)?.id,product.quantity,product.product_options_giftcard,product.product_options_kit,1);

        fragment.removeGWPProductFromCart(product,removeGWPProduct)

    }

}
