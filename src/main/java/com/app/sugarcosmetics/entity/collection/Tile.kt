/*
 * Parcelable pair of image_url and image_href strings, both nullable.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tile(
    var image_url: String? = null,
    var image_href: String? = null
) : Parcelable
