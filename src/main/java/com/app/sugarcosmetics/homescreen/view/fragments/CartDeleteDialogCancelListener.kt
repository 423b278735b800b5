/*
 * Dialog callback that only dismisses the shared delete-product dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment

class CartDeleteDialogCancelListener:SugarDeleteProductDialogFragment.OnClickCallback {
    override fun onClick2(v: View?) {
        SugarDeleteProductDialogFragment.dismissDialog()

    }
}
