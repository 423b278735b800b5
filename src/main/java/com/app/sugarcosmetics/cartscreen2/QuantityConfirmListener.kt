/*
 * Handles confirmation in the cart quantity sheet: the sheet is dismissed in every case, and the
 * product is added to the cart with the chosen quantity text only when that text is non-null.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.fragments.CartQuantityBottomSheetDialogFragment

class QuantityConfirmListener(
    private val fragment: CartQuantityBottomSheetDialogFragment,
    private val activity: CartActivityV2,
    private val product: Product
) : CartQuantityBottomSheetDialogFragment.QuantityClickListener() {
    override fun onDone(string: String?) {
        fragment.dismiss()
        if (string != null) {
            activity.addToCart(product, string)
        }
    }


}
