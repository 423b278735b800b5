/*
 * Dialog callback that only dismisses the delete-product dialog through its static helper.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment

class CartDeleteDialogDismissListener : SugarDeleteProductDialogFragment.OnClickCallback{
    override fun onClick2(v: View?) {
        SugarDeleteProductDialogFragment.dismissDialog()
    }
}
