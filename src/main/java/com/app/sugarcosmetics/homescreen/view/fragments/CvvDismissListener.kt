/*
 * CVV listener that ignores the view and the entered value and only dismisses the CVV dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarLastPaymentCvvFragment

class CvvDismissListener : SugarLastPaymentCvvFragment.CvvCompletionListener {
    override fun onCvvEntered(v: View, cvv: String) {
        SugarLastPaymentCvvFragment.dismissDialog()
    }
}
