/*
 * Dismisses the given gift bottom sheet when its skip callback fires, leaving other callbacks
 * inherited.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.homescreen.view.fragments.GwpBottomSheetFragment

class GiftDismissHandler(
    private val fragment: GwpBottomSheetFragment
) : GwpBottomSheetFragment.ClickListener() {
    override fun onSkip() {
        fragment.dismiss()
    }
}
