/*
 * Parcelable record of one kit entry: a title, product and variant ids, an image URL, a product
 * title and a Double stock quantity, all nullable.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductOptionsKit(
    var title: String? = null,
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var image_url: String? = null,
    var product_title: String? = null,
    var inventory_quantity: Double? = null
) : Parcelable
