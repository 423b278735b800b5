/*
 * Dialog button listener that only closes the shared SugarDialogFragment when tapped.
 */
package com.app.sugarcosmetics.referral

import android.view.View

import com.app.sugarcosmetics.customview.SugarDialogFragment

class CancelListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }
}
