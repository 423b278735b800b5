/*
 * Click listener that closes the dialog through SugarDialogFragment's static dismissDialog,
 * ignoring which view fired.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DialogDismissListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }

}
