/*
 * Reacts to a skip by dismissing the GwpBottomSheetFragment this listener was built with.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

class BottomSheetDismissListener(private val bottomSheet: GwpBottomSheetFragment) :
    GwpBottomSheetFragment.ClickListener() {

    override fun onSkip() {
        bottomSheet.dismiss()
    }

}
