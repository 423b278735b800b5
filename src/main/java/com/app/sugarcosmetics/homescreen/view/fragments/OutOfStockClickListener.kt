/*
 * Closes the out-of-stock dialog on click through its static dismissDialog call, whatever view is
 * passed, including null.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.mycartscreen.SugarOutOfStockDialogFragment

/**
 * Dismisses the out-of-stock dialog when clicked.
 */
class OutOfStockClickListener : SugarOutOfStockDialogFragment.ViewClickCallback {
    override fun onClick3(v: View?) {
        SugarOutOfStockDialogFragment.dismissDialog()
    }
}
