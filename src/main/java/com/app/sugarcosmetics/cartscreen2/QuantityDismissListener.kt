/*
 * Closes the cart quantity bottom sheet when its close action fires, without changing the cart.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.homescreen.view.fragments.CartQuantityBottomSheetDialogFragment

class QuantityDismissListener(private val fragment: CartQuantityBottomSheetDialogFragment) :
    CartQuantityBottomSheetDialogFragment.QuantityClickListener() {
    override fun onClose() {
        fragment.dismiss()
    }
}
