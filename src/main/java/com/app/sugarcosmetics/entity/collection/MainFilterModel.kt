/*
 * Parcelable pair of a filter label and an optional Int count.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MainFilterModel(
    var filter_label: String? = null,
    var count: Int? = null
) : Parcelable
