/*
 * Dialog click listener that closes the dialog through the static
 * SugarDialogFragment.dismissDialog call. It holds no reference to a dialog.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

import com.app.sugarcosmetics.customview.SugarDialogFragment

class SugarDialogCloseListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismissDialog()
    }
}
