/*
 * Parcelable filter value with a nullable selected flag, parceled by @Parcelize.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterConvertedObject(
    var value: String? = null,
    var isValueSelected: Boolean? = null
) : Parcelable
