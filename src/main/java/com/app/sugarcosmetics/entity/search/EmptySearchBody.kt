/*
 * Request for empty-search content carrying a nullable list of category names.
 */
package com.app.sugarcosmetics.entity.search

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class EmptySearchBody(
    var categories: ArrayList<String>? = null
) : SugarRequest()
