/*
 * Nullable Int cart limits: overall and per_item quantity.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartMaxQty(
    var overall: Int? = null,
    var per_item: Int? = null
) : Parcelable
