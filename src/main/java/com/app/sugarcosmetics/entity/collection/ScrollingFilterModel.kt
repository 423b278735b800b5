/*
 * Parcelable option row with a filter value, a nullable isSelected flag and a display label
 * string.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScrollingFilterModel(
    var filter: String? = null,
    var isSelected: Boolean? = null,
    var filter_label: String? = null
) : Parcelable
