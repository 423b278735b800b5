/*
 * Closes the delete-product dialog when its callback fires; the view argument is ignored, so null
 * is accepted.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View

import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment

class DismissDeleteProductDialogListener : SugarDeleteProductDialogFragment.OnClickCallback {
    override fun onClick2(v: View?) {
        SugarDeleteProductDialogFragment.dismissDialog()
    }
}
