/*
 * Parcelable filter spec holding an Int skip_rows, a filter key and that key's list of option
 * strings.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScrollingFilter(
    var skip_rows: Int? = null,
    var filter_key: String? = null,
    var filter_options: ArrayList<String>? = null
) : Parcelable
