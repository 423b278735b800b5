/*
 * Handles a dialog button by only dismissing the shared dialog, with no other action.
 */
package com.app.sugarcosmetics.new_offers

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class NoOpClickListener : SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }

}
