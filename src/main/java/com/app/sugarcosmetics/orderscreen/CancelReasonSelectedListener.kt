/*
 * Confirm handler for the cancel dialog. It closes the dialog, reads the Reason stored as a view
 * tag under R.string.tag_selected_reason, and asks the activity to cancel the order with it.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.Reason
import com.app.sugarcosmetics.entity.orders.Resbody

class CancelReasonSelectedListener(private val activity : OrderDetailActivity,
                                   private val response:OrderStatusResponse?,
                                   private val resbody: Resbody?) : OrderCancelDialogFragment.OnButtonClickListener {
    override fun onButtonClick(view: View?) {
        OrderCancelDialogFragment.dismissDialog()
        // A null view or a missing tag gives a null Reason, and callOrderCancel still runs with
        // that null.
        val selectedReason = view?.getTag(R.string.tag_selected_reason) as Reason?
        activity.callOrderCancel(response, selectedReason, resbody)
    }
}
