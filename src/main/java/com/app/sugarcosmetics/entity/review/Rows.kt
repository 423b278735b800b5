/*
 * Pair of an integer rating and its count, both nullable.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Rows(
    var rating: Int? = null,
    var count: Int? = null
) : Parcelable
