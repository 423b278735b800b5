package com.app.sugarcosmetics.entity.review

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class ReviewRequest(
    var product_id: String? = null,
    var variant_id: String? = null,
    var sku: String? = null,
    var title: String? = null,
    var description: String? = null,
    var rating: Int? = null,
    var base64: ArrayList<String>? = null
) : SugarRequest()
