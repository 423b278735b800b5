/*
 * Out-of-stock dialog callback whose only action, onClick3, dismisses the dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.mycartscreen.SugarOutOfStockDialogFragment

class OutOfStockListener : SugarOutOfStockDialogFragment.ViewClickCallback {
    override fun onClick3(view: View?) {
        SugarOutOfStockDialogFragment.dismissDialog()
    }
}
