/*
 * Dialog button listener whose only action is to dismiss the shared SugarDialogFragment dialog.
 */
package com.app.sugarcosmetics.referral

import android.view.View

import com.app.sugarcosmetics.customview.SugarDialogFragment

class LaterListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }
}
