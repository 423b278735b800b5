/*
 * Parcelable image that holds a single nullable src string.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(
    var src: String? = null
) : Parcelable
