/*
 * Review summary with reviewer names, title, description, a float rating, a createdAt string and a
 * list of image URLs, all nullable.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TopReview(
    var first_name: String? = null,
    var last_name: String? = null,
    var title: String? = null,
    var description: String? = null,
    var rating: Float? = null,
    var createdAt: String? = null,
    var imageURL: ArrayList<String>? = null
) : Parcelable
