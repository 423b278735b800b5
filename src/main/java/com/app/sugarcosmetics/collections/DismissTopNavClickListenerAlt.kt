/*
 * On any click, just calls SugarDialogFragment.dismissDialog; the view argument is unused.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissTopNavClickListenerAlt : SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }
}
