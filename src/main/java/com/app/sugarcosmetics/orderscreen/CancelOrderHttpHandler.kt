/*
 * Starts an order cancellation from the current order-status reply. It takes the order id, status,
 * package status, total and cod flag from that reply, and the reason text from the chosen Reason.
 * It logs the cancel request to both analytics helpers, then sends an OrderCancelRequest through
 * the activity's orderViewModel. The returned LiveData is watched by a CancelOrderObserver that
 * gets this handler and the values already pulled out here.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.orders.OrderCancelRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.Reason
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import analytics.AnalyticsTracker
import analytics.EventLogger

class CancelOrderHttpHandler(private val response: OrderStatusResponse?,
                             private val reason:Reason?,
                             private val activity:OrderDetailActivity,
                             private val resbody: Resbody?)
    : SugarHttpHandler() {
    override fun execute() {
        val orderId = response?.resbody?.orderId
        val cancellationReason = reason?.cancellationReason
        val cod = response?.resbody?.cod
        val orderStatus = response?.resbody?.orderStatus
        val shippingPackagesStatus = response?.resbody?.shippingPackagesStatus
        val orderTotalPrice = response?.resbody?.orderTotalPrice
        // Maps the nullable cod flag to a label: true gives "cod", false gives "prepaid", and a
        // missing flag or reply gives null, which both loggers receive as is.
        val paymentMode = when(cod){
            true -> "cod"
            false -> "prepaid"
            else -> null
        }
        val giftCard = response?.resbody?.giftCard

        EventLogger.logCancelOrderRequested(activity, orderId,orderStatus,shippingPackagesStatus,cancellationReason,paymentMode)
        AnalyticsTracker.trackCancelOrderRequested(activity, orderId,orderStatus,shippingPackagesStatus,cancellationReason,paymentMode)
        val cancelOrder = OrderCancelRequest(orderId, cancellationReason)
        // If cancelOrder returns null, no observer is attached and nothing here reacts to the
        // result.
        val liveData: LiveData<SugarResponse>? = activity.orderViewModel.cancelOrder(cancelOrder)
        liveData?.observe(activity, CancelOrderObserver(
            activity,
            this,
            resbody,
            orderStatus,
            shippingPackagesStatus,
            cancellationReason,
            orderTotalPrice,
            cod
        ))
    }
}
