/*
 * Holds a handle, image and quantity; quantity is a String, not a number.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderItem(
    var handle: String? = null,
    var image: String? = null,
    var quantity: String? = null
) : Parcelable
