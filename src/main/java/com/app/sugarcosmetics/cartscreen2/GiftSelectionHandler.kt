/*
 * Handles the apply callback of the gift bottom sheet: the sheet is dismissed, then the chosen
 * product is passed to the cart activity as a gift request.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.fragments.GwpBottomSheetFragment

class GiftSelectionHandler(
    private val fragment: GwpBottomSheetFragment,
    private val activity: CartActivityV2
) : GwpBottomSheetFragment.ClickListener() {
    override fun onApply(product: Product) {
        if (product != null) {
            fragment.dismiss()
            CartActivityV2.applyGiftWithProducts(
                activity,
                GiftWithProducts(
                    product.id,
                    product.variants?.get(0)?.id,
                    null,
                    1
                )
            )
        }
    }
}
