/*
 * Closes the shared SugarDialogFragment on click through its static dismissDialog.
 */
package com.app.sugarcosmetics.review.activity

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissClickListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismissDialog()
    }
}
