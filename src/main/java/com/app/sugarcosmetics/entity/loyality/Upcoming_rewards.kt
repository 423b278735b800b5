/*
 * Carries the same five fields as Current_rewards in another order; @Parcelize handles the order
 * itself.
 */
package com.app.sugarcosmetics.entity.loyality

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Upcoming_rewards(
    var level: Long? = null,
    var triggerVal: Double? = null,
    var title: String? = null,
    var offerText: String? = null,
    var images: String? = null
) : Parcelable
