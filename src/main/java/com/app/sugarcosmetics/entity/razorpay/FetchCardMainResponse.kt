/*
 * Response type for fetching cards; its resbody holds the card item list and is parcelled by
 * Parcelize.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class FetchCardMainResponse(
    var resbody: FetchCardResbody? = null
) : SugarResponse(), Parcelable
