/*
 * Dialog button listener that closes the current dialog through SugarDialogFragment's class-level
 * dismiss call.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissClickListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismiss()
    }
}
