/*
 * SugarResponse whose read-only resbody, a vtolookItem, holds the looks and collections.
 */
package com.app.sugarcosmetics.entity.Vto

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class VirtualTryOnData(
    val resbody: vtolookItem? = null
) : SugarResponse(), Parcelable
