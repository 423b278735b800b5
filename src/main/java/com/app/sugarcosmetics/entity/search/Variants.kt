/*
 * Search result variant; price and inventory_quantity are non-null and have no default, so every
 * caller must supply them.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Variants(
    var id: Long? = null,
    var title: String? = null,
    var sku: String? = null,
    var price: Double,
    var compare_at_price: String? = null,
    var inventory_quantity: Int
) : Parcelable
