package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A shipping line of a placed order; a second line is the convenience fee. */
@Parcelize
data class ShippingLine(
    var price: String? = null
) : Parcelable
