package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderStatus(
    var status: String? = null,
    var customer_id: String? = null,
    var payment_method: String? = null
) : Parcelable
