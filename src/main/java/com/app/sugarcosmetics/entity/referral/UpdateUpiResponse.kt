/*
 * Response type whose resbody carries the UpdateUpiResbody, parcelled by Parcelize.
 */
package com.app.sugarcosmetics.entity.referral

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateUpiResponse(
    var resbody: UpdateUpiResbody? = null
) : SugarResponse(), Parcelable
