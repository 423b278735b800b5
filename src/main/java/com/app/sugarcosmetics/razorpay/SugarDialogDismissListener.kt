/*
 * Closes the dialog through the static SugarDialogFragment.dismissDialog call, the same as
 * SugarDialogCloseListener does.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

import com.app.sugarcosmetics.customview.SugarDialogFragment

class SugarDialogDismissListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismissDialog()
    }
}
