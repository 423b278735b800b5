/*
 * Search result page: a Query, a list of Results, facet values and filters, a Constants.Status, a
 * message, offer text with an applied flag, and a SearchResbody. Unlike the sibling response
 * types, it does not extend SugarResponse.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import com.app.sugarcosmetics.constants.Constants
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchResponse(
    var query: Query? = null,
    var results: ArrayList<Results>? = null,
    var textFacets: TextFacetsResult? = null,
    var textFacetFilters: TextFacetFilters? = null,
    var statusForUI: Constants.Status? = null,
    var message: String? = null,
    var offerText: String? = null,
    var isOfferApplied: Boolean? = null,
    var resbody: SearchResbody? = null
) : Parcelable
