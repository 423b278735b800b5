/*
 * Request body carrying one search text, which is null unless set.
 */
package com.app.sugarcosmetics.entity.updatesearch

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class PostSearchRequest(
    var search_text: String? = null
) : SugarRequest()
