/*
 * Button handler for the confirmation dialog shown after a prepaid cancellation; it only dismisses
 * that single-button dialog from the activity.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment

class CancelSingleButtonClickListener(private val activity:OrderDetailActivity) : SugarSingleButtonDialogFragment.SingleButtonClickListener{
    override fun onSingleButtonClick(it: View) {
        SugarSingleButtonDialogFragment.dismissDialog(activity)
    }

}
