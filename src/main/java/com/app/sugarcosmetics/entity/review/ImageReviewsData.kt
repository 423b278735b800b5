/*
 * One review with an image: a single image URL, the reviewer's first and last name, title,
 * description, a float rating and a createdAt string.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageReviewsData(
    var imageURL: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var title: String? = null,
    var description: String? = null,
    var rating: Float? = null,
    var createdAt: String? = null
) : Parcelable
