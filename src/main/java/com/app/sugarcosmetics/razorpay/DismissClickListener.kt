/*
 * Dialog click listener that only calls SugarDialogFragment.dismiss(); NetBankingActivity uses it
 * for its cancel button.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissClickListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismiss()
    }
}
