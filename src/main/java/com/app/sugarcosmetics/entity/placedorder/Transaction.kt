package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A payment transaction of a placed order; its gateway is cash_on_delivery for COD. */
@Parcelize
data class Transaction(
    var gateway: String? = null
) : Parcelable
