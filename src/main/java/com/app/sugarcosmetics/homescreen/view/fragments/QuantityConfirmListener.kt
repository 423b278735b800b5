/*
 * Handles a quantity chosen in the bottom sheet by dismissing the sheet first and then adding the
 * product with a non-null quantity.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.product.Product

internal class QuantityConfirmListener(
    val dialog: CartQuantityBottomSheetDialogFragment,
    private val cartFragment: CartFragment,
    private val product: Product
) : CartQuantityBottomSheetDialogFragment.QuantityClickListener() {

    override fun onDone(qty: String?) {
        dialog.dismiss()
        // A null quantity only dismisses the sheet.
        qty?.let {
            cartFragment.addToCart(product, it)
        }
    }

}
