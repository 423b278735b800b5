/*
 * Response extending SugarResponse whose resbody wraps the Category list in a Resbody together
 * with a handle and a type.
 */
package com.app.sugarcosmetics.entity.category

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryV2Response(
    var resbody: Resbody? = null
) : SugarResponse(), Parcelable
