/*
 * Parcelable class with no properties, so Parcelize writes nothing for it.
 */
package com.app.sugarcosmetics.entity.referral

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ReferralNetworkRepository : Parcelable
