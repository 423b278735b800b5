/*
 * Holds a title, image and url string, all nullable.
 */
package com.app.sugarcosmetics.entity.offers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OfferResBody(
    var title: String? = null,
    var image: String? = null,
    var url: String? = null
) : Parcelable
