/*
 * Implements the dialog click callback so that any click only calls
 * SugarDialogFragment.dismissDialog().
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class RazorPayDismissListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }
}
