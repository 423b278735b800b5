/*
 * Holds last4 and network strings for a card, parcelled by @Parcelize.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Card(
    var last4: String? = null,
    var network: String? = null
) : Parcelable
