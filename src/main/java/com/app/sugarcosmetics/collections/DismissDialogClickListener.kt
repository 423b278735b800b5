/*
 * A dialog click handler that calls SugarDialogFragment.dismissDialog and ignores which view was
 * clicked.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissDialogClickListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }
}
