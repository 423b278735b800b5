/*
 * Click listener for cart dialogs that dismisses the current SugarDialogFragment, whichever view
 * was clicked.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarDialogFragment.DialogClickListener

class CartDialogClickListener : DialogClickListener {
    override fun onClick(view: View)
    {
        SugarDialogFragment.dismissDialog()
    }
}
