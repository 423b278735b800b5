/*
 * Parcelable referral mapping result that holds a single nullable GUID string.
 */
package com.app.sugarcosmetics.entity.referral

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReferralMappingResbody(
    var GUID: String? = null
) : Parcelable
