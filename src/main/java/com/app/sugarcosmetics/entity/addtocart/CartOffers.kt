/*
 * Offer text plus a nullable list of UpSell entries, parceled by @Parcelize.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartOffers(
    var text: String? = null,
    var upsell: ArrayList<UpSell>? = null
) : Parcelable
