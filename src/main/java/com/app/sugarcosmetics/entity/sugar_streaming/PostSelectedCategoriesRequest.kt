/*
 * Request carrying a user id and the category names chosen for that user.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class PostSelectedCategoriesRequest(
    var userId: String? = null,
    var categories: ArrayList<String>? = null
) : SugarRequest()
