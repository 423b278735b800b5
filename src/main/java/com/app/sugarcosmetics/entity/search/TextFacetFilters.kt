/*
 * Facet filter lists for product_type, feature and finish, each nullable and parcelled by
 * Parcelize.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TextFacetFilters(
    var product_type: ArrayList<String>? = null,
    var feature: ArrayList<String>? = null,
    var finish: ArrayList<String>? = null
) : Parcelable
