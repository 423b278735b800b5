/*
 * Response whose resbody is this package's Resbody, parcelled by @Parcelize through that property.
 */
package com.app.sugarcosmetics.entity.promotion

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromotionResponse(
    var resbody: Resbody? = null
) : SugarResponse(), Parcelable
