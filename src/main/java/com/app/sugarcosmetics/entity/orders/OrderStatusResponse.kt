/*
 * Besides a Resbody under resbody, also carries id, gateway, isOrderCancellable,
 * orderCancelMessage, order_number and order_status at the top level, so the same details may sit
 * in either place; @Parcelize parcels all of them.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderStatusResponse(
    var resbody: Resbody? = null,
    var id: Long? = null,
    var gateway: String? = null,
    var isOrderCancellable: Boolean? = null,
    var orderCancelMessage: String? = null,
    var order_number: String? = null,
    var order_status: String? = null
) : SugarResponse(), Parcelable
