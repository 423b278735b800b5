/*
 * Response type whose resbody holds the referral total amount and the list of referred users.
 */
package com.app.sugarcosmetics.entity.referral

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class FetchReferralResponse(
    var resbody: FetchReferralResponseResbody? = null
) : SugarResponse(), Parcelable
