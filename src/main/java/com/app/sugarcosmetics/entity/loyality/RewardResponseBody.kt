/*
 * Wraps a RewardResbody under resbody as a Parcelable SugarResponse.
 */
package com.app.sugarcosmetics.entity.loyality

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class RewardResponseBody(
    var resbody: RewardResbody? = null
) : SugarResponse(), Parcelable
