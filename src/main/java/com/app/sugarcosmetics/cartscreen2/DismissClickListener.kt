/*
 * Closes the dialog through SugarDialogFragment.dismissDialog() whenever a view using this
 * listener is clicked.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissClickListener : SugarDialogFragment.DialogClickListener {

    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }

}
