package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import analytics.EventLogger

class OrderStatusObserver(private val activity : OrderDetailActivity, orderStatusHttpHandler: OrderStatusHttpHandler,private val resbody: Resbody?)
    : SugarBlockingUiNetworkObserver<OrderStatusResponse, RefreshTokenMainRespone>(activity,
    orderStatusHttpHandler
) {
    /**
     * After the base success handling, logs the status, package status, payment mode and gift card
     * from the reply. It then hands the reply, together with the resbody given at construction, to
     * the activity's handleDetailForCancellingOrder.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: OrderStatusResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val orderStatus = response?.resbody?.orderStatus
        val shippingPackagesStatus = response?.resbody?.shippingPackagesStatus
        val cod = response?.resbody?.cod
        // Same mapping as the cancel request: true gives "cod", false gives "prepaid", and a
        // missing flag or reply gives null.
        val paymentMode = when(cod){
            true -> "cod"
            false -> "prepaid"
            else -> null
        }
        val giftCard = response?.resbody?.giftCard
        EventLogger.logOrderStatusViewed(appCompatActivity,orderStatus, shippingPackagesStatus, paymentMode, giftCard)

        resbody?.name
        resbody?.gateway
        // Runs even when the reply is null, so handleDetailForCancellingOrder can receive null for
        // either argument.
        activity.handleDetailForCancellingOrder(response, resbody)
    }
}
