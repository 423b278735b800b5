/*
 * Parcelable remove-product event data: names, a String price, Long product_id, Int quantity,
 * Double discount and image URL, all nullable.
 */
package com.app.sugarcosmetics.entity.WebEngage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class remove_product(
    var product_name: String? = null,
    var variant_name: String? = null,
    var price: String? = null,
    var product_id: Long? = null,
    var quantity: Int? = null,
    var discount: Double? = null,
    var image_url: String? = null
) : Parcelable
