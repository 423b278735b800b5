/*
 * One referred person: a name, an amount as a string, a cashback Date and a status image URL, all
 * nullable and parcelled by Parcelize.
 */
package com.app.sugarcosmetics.entity.referral

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReferredTo(
    var referredToName: String? = null,
    var amount: String? = null,
    var cashback_date: Date? = null,
    var statusImageURL: String? = null
) : Parcelable
