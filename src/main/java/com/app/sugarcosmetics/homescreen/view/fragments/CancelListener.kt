/*
 * Closing the quantity bottom sheet only dismisses it.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

class CancelListener(
    val dialog: CartQuantityBottomSheetDialogFragment
) : CartQuantityBottomSheetDialogFragment.QuantityClickListener() {

    override fun onClose() {
        dialog.dismiss()
    }
}
