/*
 * Review edit request: review, product, variant and cdt ids, sku, title and description, an
 * integer rating, a display_rating string, base64 image strings and deletedImages strings.
 */
package com.app.sugarcosmetics.entity.review

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class UpdateReviewRequest(
    var review_id: String? = null,
    var product_id: String? = null,
    var variant_id: String? = null,
    var cdt_id: String? = null,
    var sku: String? = null,
    var title: String? = null,
    var description: String? = null,
    var rating: Int? = null,
    var display_rating: String? = null,
    var base64: ArrayList<String>? = null,
    var deletedImages: ArrayList<String>? = null
) : SugarRequest()
