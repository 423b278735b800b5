/*
 * Parcelable add-to-wishlist event data: source, category, names, stock status, tag and image.
 * compare_at_price and savings are Doubles, while price is a String.
 */
package com.app.sugarcosmetics.entity.WebEngage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class add_to_wishlist(
    var source: String? = null,
    var category: String? = null,
    var product_name: String? = null,
    var variant_name: String? = null,
    var compare_at_price: Double? = null,
    var savings: Double? = null,
    var price: String? = null,
    var stock_status: String? = null,
    var product_tag: String? = null,
    var image_url: String? = null
) : Parcelable
