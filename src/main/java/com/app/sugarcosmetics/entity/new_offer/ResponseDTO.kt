/*
 * Wraps an OffersResbody under resbody as a Parcelable SugarResponse.
 */
package com.app.sugarcosmetics.entity.new_offer

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResponseDTO(
    var resbody: OffersResbody? = null
) : SugarResponse(), Parcelable
