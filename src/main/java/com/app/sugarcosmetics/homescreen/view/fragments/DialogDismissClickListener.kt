/*
 * Closes the shared Sugar dialog on any click through its static dismiss call, whichever view was
 * clicked.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

/**
 * Dismisses the Sugar dialog when clicked.
 */
class DialogDismissClickListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismiss()
    }
}
