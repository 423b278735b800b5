/*
 * Parcelable set of seven nullable string lists, one for each facet such as product_type, finish
 * or price; every list defaults to null, not to an empty list.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TextFacets(
    var product_type: ArrayList<String>? = null,
    var feature: ArrayList<String>? = null,
    var finish: ArrayList<String>? = null,
    var price: ArrayList<String>? = null,
    var formulation: ArrayList<String>? = null,
    var product_shade: ArrayList<String>? = null,
    var concern: ArrayList<String>? = null
) : Parcelable
