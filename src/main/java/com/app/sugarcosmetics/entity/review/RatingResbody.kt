/*
 * Rating summary with two average fields, two counts, two Rows lists, reviews, top reviews, a
 * single CustomerReview and image reviews. imageReviewsData defaults to an empty list and is
 * non-nullable, so it is never null.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RatingResbody(
    var avgRating: Double? = null,
    var averageRating: Double? = null,
    var count: Int? = null,
    var reviewCount: Int? = null,
    var rows: ArrayList<Rows>? = null,
    var reviewStats: ArrayList<Rows>? = null,
    var reviews: ArrayList<CustomerReview>? = null,
    var topReviews: ArrayList<TopReview>? = null,
    var customerReview: CustomerReview? = null,
    var imageReviewsData: ArrayList<ImageReviewsData> = ArrayList()
) : Parcelable
