/*
 * Applying a gift in the bottom sheet closes the sheet and sends a gift for that product to the
 * cart fragment.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.product.Product

class GiftProductListener(
    private val bottomSheet: GwpBottomSheetFragment,
    private val cartFragment: CartFragment
) : GwpBottomSheetFragment.ClickListener() {
    override fun onApply(giftproduct: Product) {
        giftproduct?.let { product ->
            bottomSheet.dismiss()
            val productId = product.id
            // Takes the first variant's id, which is null when the product has no variants list.
            val variantId = product.variants?.get(0)?.id
            GiftWithProducts(productId, variantId, null, 1).let {
                cartFragment.applyForGwp(it)
            }
        }
    }
}
