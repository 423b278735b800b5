/*
 * Dialog button listener whose click only dismisses the dialog currently shown through
 * SugarDialogFragment.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class CancelDialogClickListener: SugarDialogFragment.DialogClickListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismissDialog()
    }
}
