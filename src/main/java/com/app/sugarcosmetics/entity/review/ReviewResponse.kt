/*
 * Response type whose resbody is a single CustomerReview, parcelled through Parcelize.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReviewResponse(
    var resbody: CustomerReview? = null
) : SugarResponse(), Parcelable
