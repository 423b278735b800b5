/*
 * Search query parameters: the query text, a collection, count and skip, facet and group counts,
 * typo tolerance, field and search field lists, text facets, sort keys, TextFacetFilters and a
 * filter string, all nullable.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Query(
    var query: String? = null,
    var collection: String? = null,
    var count: Int? = null,
    var skip: Int? = null,
    var facetCount: Int? = null,
    var groupCount: Int? = null,
    var typoTolerance: Int? = null,
    var fields: ArrayList<String>? = null,
    var searchFields: ArrayList<String>? = null,
    var textFacets: ArrayList<String>? = null,
    var sort: ArrayList<String>? = null,
    var textFacetFilters: TextFacetFilters? = null,
    var filter: String? = null
) : Parcelable
