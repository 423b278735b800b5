/*
 * Confirms removal of a gift-with-purchase item: it closes the delete dialog, builds a removal
 * request from the clicked product and hands that request to the activity's removal routine.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.product.Product

class RemoveGwpClickListener(private val view: View, private val activity: CartActivityV2) :
    SugarDeleteProductDialogFragment.OnClickCallback {
    override fun onClick2(view: View?) {
        SugarDeleteProductDialogFragment.dismissDialog()
        // Reads the product from the view given at construction, not from the clicked view, so
        // that view's tag must hold a Product or the cast throws.
        val product: Product =
            this.view.getTag(R.string.tag_clicked_gwp_product) as Product
        val removeGWPProduct =
            RemoveGWPProduct(
                product.id,
                product.variants?.get(0)?.id,
                product.quantity,
                product.product_options_giftcard,
                product.product_options_kit,
                1
            )
        CartActivityV2.removeGiftWithPurchase(activity, product, removeGWPProduct)
    }
}
