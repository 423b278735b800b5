/*
 * Response extending SugarResponse whose resbody is a nullable, flat list of Category entries.
 */
package com.app.sugarcosmetics.entity.category

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryResponse(
    var resbody: ArrayList<Category>? = null
) : SugarResponse(), Parcelable
