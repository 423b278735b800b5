/*
 * A flattened product entry: image is a plain string and images is a list of strings, unlike
 * Product's Image objects. Prices are strings, rating reuses Rating, and @Parcelize handles
 * parcelling.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecentlyViewedProduct(
    var product_id: Long? = null,
    var title: String? = null,
    var variant_title: String? = null,
    var handle: String? = null,
    var tags: String? = null,
    var image: String? = null,
    var images: ArrayList<String>? = null,
    var product_price: String? = null,
    var compare_at_price: String? = null,
    var inventory_quantity: Int? = null,
    var productCategory: String? = null,
    var sugar_type: Int? = null,
    var rating: Rating? = null
) : Parcelable
