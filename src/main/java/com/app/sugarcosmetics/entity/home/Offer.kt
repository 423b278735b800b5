/*
 * Parcelable offer with productOfferText and collection_url strings, both nullable.
 */
package com.app.sugarcosmetics.entity.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Offer(
    var productOfferText: String? = null,
    var collection_url: String? = null
) : Parcelable
