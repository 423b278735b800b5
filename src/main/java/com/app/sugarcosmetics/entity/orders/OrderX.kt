/*
 * Holds an order_status, an order_message and a list of OrderItem, all nullable.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderX(
    var order_status: String? = null,
    var order_message: String? = null,
    var order_items: ArrayList<OrderItem>? = null
) : Parcelable
