/*
 * Parcelable entry of search text, product text and link, each nullable.
 */
package com.app.sugarcosmetics.entity.updatesearch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TrendingSearches(
    var search_text: String? = null,
    var product_text: String? = null,
    var link: String? = null
) : Parcelable
