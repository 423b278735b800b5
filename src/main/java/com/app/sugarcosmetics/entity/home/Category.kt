/*
 * Parcelable category tile with title, image and url strings, all nullable.
 */
package com.app.sugarcosmetics.entity.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Category(
    var title: String? = null,
    var image: String? = null,
    var url: String? = null
) : Parcelable
