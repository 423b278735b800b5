package com.app.sugarcosmetics.razorpay

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

/**
 * Every click closes the dialog through the companion dismiss, whatever view was clicked.
 */
class DismissClickListener : SugarDialogFragment.DialogClickListener {
    public override fun onClick(p0: View) {
        SugarDialogFragment.Companion.dismiss()
    }
}
