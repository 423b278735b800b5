/*
 * Wraps a LootTimerResbody; unlike its sibling responses, resbody is a val and cannot be
 * reassigned after construction.
 */
package com.app.sugarcosmetics.entity.loot

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class LootTimerResponse(
    val resbody: LootTimerResbody? = null
) : SugarResponse(), Parcelable
