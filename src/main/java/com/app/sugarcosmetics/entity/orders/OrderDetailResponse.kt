/*
 * Wraps a single order Resbody under resbody as a Parcelable SugarResponse.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderDetailResponse(
    var resbody: Resbody? = null
) : SugarResponse(), Parcelable
