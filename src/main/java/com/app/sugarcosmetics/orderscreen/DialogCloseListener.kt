/*
 * Click listener that ignores its view and calls SugarDialogFragment's static dismissDialog to
 * close it.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DialogCloseListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismissDialog()
    }

}
