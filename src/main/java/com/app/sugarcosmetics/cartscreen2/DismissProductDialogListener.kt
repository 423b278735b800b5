/*
 * Closes the SugarDialogFragment on click without touching the cart or the clicked view.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View

import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissProductDialogListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismissDialog()
    }
}
