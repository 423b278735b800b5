/*
 * One card entry pairing an id and a token with its Card details, all nullable.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Items(
    var id: String? = null,
    var token: String? = null,
    var card: Card? = null
) : Parcelable
