/*
 * Parcelable sort option with a nullable selection flag, a key and a label.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Sorting(
    var isSelected: Boolean? = null,
    var sorting_key: String? = null,
    var sorting_label: String? = null
) : Parcelable
