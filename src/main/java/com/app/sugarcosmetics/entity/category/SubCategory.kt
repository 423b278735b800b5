/*
 * Parcelable child entry of Category with text, title, image and url strings, all nullable.
 */
package com.app.sugarcosmetics.entity.category

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubCategory(
    var text: String? = null,
    var title: String? = null,
    var image: String? = null,
    var url: String? = null
) : Parcelable
