package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment

/**
 * Listener for delete product dialog.
 *
 */
class DeleteProductDialogListener : SugarDeleteProductDialogFragment.OnClickCallback {
    /**
     * Called when the delete product button is clicked.
     * It dismisses the dialog.
     *
     * @param v The view that was clicked.
     */
    override fun onClick2(v: View?) {
        // Closing the dialog is the only effect. This callback removes nothing itself.
        SugarDeleteProductDialogFragment.dismissDialog()
    }
}
