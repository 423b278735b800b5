/*
 * Wraps a list of OfferResBody under resbody as a Parcelable SugarResponse.
 */
package com.app.sugarcosmetics.entity.offers

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class Offers(
    var resbody: ArrayList<OfferResBody>? = null
) : SugarResponse(), Parcelable
