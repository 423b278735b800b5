/*
 * Product entry with product and variant ids plus the integer codes sugar_type and is_gwp,
 * parcelled by Parcelize.
 */
package com.app.sugarcosmetics.entity.removeOOS

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OutOfStockProduct(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var sugar_type: Int? = null,
    var is_gwp: Int? = null
) : Parcelable
