/*
 * Parcelable pair of an image string and a url string.
 */
package com.app.sugarcosmetics.entity.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Promote(
    var image: String? = null,
    var url: String? = null
) : Parcelable
