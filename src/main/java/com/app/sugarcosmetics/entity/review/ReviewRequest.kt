/*
 * Review submission carrying a product id, a Variant list, sku, title and description, an integer
 * rating, reviewer names, a channel and base64 image strings. It extends SugarRequest and is also
 * Parcelable through Parcelize, so all ten constructor fields are parcelled.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import com.app.sugarcosmetics.entity.product.Variant
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReviewRequest(
    var product_id: String? = null,
    var variant_id: ArrayList<Variant>? = null,
    var sku: String? = null,
    var title: String? = null,
    var description: String? = null,
    var rating: Int? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var channel: String? = null,
    var base64: ArrayList<String>? = null
) : SugarRequest(), Parcelable
