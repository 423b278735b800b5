/*
 * Fetches an order's status by wrapping orderId in an OrderStatusRequest and sending it through
 * the activity's orderViewModel. The reply is observed with an OrderStatusObserver, which carries
 * the same resbody on to the cancel flow. A null LiveData means no observer is attached.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.orders.OrderStatusRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class OrderStatusHttpHandler(private val activity : OrderDetailActivity, private val orderId: String?, private val resbody: Resbody?)
    : SugarHttpHandler() {
    override fun execute() {
        val orderStatusRequest = OrderStatusRequest(orderId)
        val liveData: LiveData<OrderStatusResponse>? = activity.orderViewModel.requestOrderStatus(orderStatusRequest)
        liveData?.observe(activity, OrderStatusObserver(activity, this, resbody))
    }
}
