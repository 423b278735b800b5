/*
 * Parcelable body with parent-level and previous-level handle strings and a nullable list of
 * CategoryData entries.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Resbody(
    var parentLvlHandle: String? = null,
    var previousLvlHandle: String? = null,
    var categoryData: ArrayList<CategoryData>? = null
) : Parcelable
