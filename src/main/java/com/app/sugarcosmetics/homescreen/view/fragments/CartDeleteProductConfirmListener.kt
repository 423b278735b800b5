/*
 * Handles the confirm click of SugarDeleteProductDialogFragment on the cart screen. It closes the
 * dialog, reads the Product tagged on the anchor view and builds a request entity that matches the
 * product's sugar_type. That entity and the original product go to the matching CartFragment
 * method, so the tag must be set before the dialog can fire.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.Product
import mapper.ProductTypeMapper

class CartDeleteProductConfirmListener(
        private val anchorView: View,
        private val fragment: CartFragment
) : SugarDeleteProductDialogFragment.OnClickCallback {

    override fun onClick2(v: View?) {
        SugarDeleteProductDialogFragment.dismissDialog()
        // Hard cast: a missing tag, or a tag of another type, throws here after the dialog is
        // already dismissed.
        val product = anchorView.getTag(R.string.tag_clicked_product) as Product
        val productType = product.sugar_type
        val productId = product.id
        // Each branch compares against a ProductTypeMapper value. A sugar_type that matches none
        // of the four falls through the when and no call is made.
        when (productType) {
            ProductTypeMapper.singleProductType() -> {
                // The variant id comes from the first variant. A null variants list gives a null
                // id, while an empty list makes get(0) throw.
                val singleSweetsProduct = SingleProduct(productId, product.variants?.get(0)?.id, null, null, null, 0)
                fragment.removeSingleProductFromCart(singleSweetsProduct, product)
            }
            ProductTypeMapper.giftCardProductType() -> {
                // Unlike the other branches, this one copies product_options_giftcard from the
                // product into the entity.
                val giftCardProduct = ProductWithGiftCard(
                        productId,
                        product.variants?.get(0)?.id,
                        null,
                        null,
                        product.product_options_giftcard,
                        null,
                        0
                )
                fragment.removeGiftCardFromCart(giftCardProduct ,product)
            }
            ProductTypeMapper.kitProductType() -> {
                val kitProduct = ProductWithKit(
                        productId,
                        product.variants?.get(0)?.id,
                        null,
                        null,
                        null,
                        null,
                        0
                )
                fragment.removeProductWithKitFromCart(kitProduct, product)
            }
            ProductTypeMapper.swatchesProductType() -> {
                val swatchesProduct = ProductWithSwatches(
                        productId,
                        product.variants?.get(0)?.id,
                        null,
                        null,
                        null,
                        0
                )
                fragment.removeProductWithSwatchesFromCart(swatchesProduct, product)
            }
        }
    }
}
