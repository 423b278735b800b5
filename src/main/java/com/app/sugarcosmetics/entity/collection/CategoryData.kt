/*
 * Parcelable entry of text, url and a free-form extras string, all nullable.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryData(
    var text: String? = null,
    var url: String? = null,
    var extras: String? = null
) : Parcelable
