/*
 * Response type whose resbody is a RatingResbody, extending SugarResponse and parcelled through
 * Parcelize.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class RatingResponse(
    var resbody: RatingResbody? = null
) : SugarResponse(), Parcelable
