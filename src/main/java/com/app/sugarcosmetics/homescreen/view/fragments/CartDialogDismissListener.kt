/*
 * Click listener that closes the Sugar dialog through its static dismiss call.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class CartDialogDismissListener:SugarDialogFragment.DialogClickListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismissDialog()
    }

}
