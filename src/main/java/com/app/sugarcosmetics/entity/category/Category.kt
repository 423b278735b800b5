/*
 * Parcelable category entry with text, url and image strings, plus a nullable list of SubCategory
 * children.
 */
package com.app.sugarcosmetics.entity.category

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Category(
    var text: String? = null,
    var url: String? = null,
    var image: String? = null,
    var subCategory: ArrayList<SubCategory>? = null
) : Parcelable
