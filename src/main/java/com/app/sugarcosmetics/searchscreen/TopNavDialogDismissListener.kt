/*
 * Closes the SugarDialogFragment dialog through its static dismissDialog call whenever this
 * listener gets a click.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class TopNavDialogDismissListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }
}
