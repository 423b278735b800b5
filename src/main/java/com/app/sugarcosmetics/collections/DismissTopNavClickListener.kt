/*
 * Dialog click handler whose only action is SugarDialogFragment.dismissDialog, regardless of the
 * clicked view.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissTopNavClickListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }
}
