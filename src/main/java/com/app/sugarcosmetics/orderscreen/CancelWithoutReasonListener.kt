/*
 * Handler for the cancel dialog's keep-order button. It closes the dialog and passes the
 * order-status reply to onDontCancelClicked only when that reply exists; a null reply just closes
 * the dialog.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse

class CancelWithoutReasonListener(private val activity:OrderDetailActivity,
                                  private val response:OrderStatusResponse?) : OrderCancelDialogFragment.OnButtonClickListener {
    override fun onButtonClick(view: View?) {
        OrderCancelDialogFragment.dismissDialog()
        response?.let { activity.onDontCancelClicked(it) }
    }
}
