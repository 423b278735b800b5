/*
 * Review shown with an image: the reviewer's names, a float rating, an img string, a title and a
 * description, all nullable.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageWithReview(
    var first_name: String? = null,
    var last_name: String? = null,
    var rating: Float? = null,
    var img: String? = null,
    var title: String? = null,
    var description: String? = null
) : Parcelable
