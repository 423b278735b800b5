/*
 * Parcelable product variant. price and inventory_quantity are Doubles while compare_at_price
 * stays a String, so comparing the two prices needs a parse first.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Variants(
    var id: Long? = null,
    var product_id: Long? = null,
    var title: String? = null,
    var price: Double? = null,
    var compare_at_price: String? = null,
    var inventory_quantity: Double? = null,
    var dispatch_date: String? = null,
    var dispatch_label: String? = null,
    var sku: String? = null
) : Parcelable
