/*
 * Parcelable holder for the approved reviews list, where each entry is a TopReview.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ApprovedReviewResbody(
    var reviews: ArrayList<TopReview>? = null
) : Parcelable
