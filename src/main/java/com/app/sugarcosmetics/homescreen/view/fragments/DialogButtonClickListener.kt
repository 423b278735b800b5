/*
 * Every dialog button click closes the dialog through SugarDialogFragment's companion
 * dismissDialog, whichever view was clicked.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DialogButtonClickListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(dialogView: View) {
        SugarDialogFragment.dismissDialog()
    }
}
