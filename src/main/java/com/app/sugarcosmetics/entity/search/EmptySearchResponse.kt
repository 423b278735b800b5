/*
 * Response type whose resbody is a list of EmptySearchSectionData sections, parcelled by
 * Parcelize.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmptySearchResponse(
    var resbody: ArrayList<EmptySearchSectionData>? = null
) : SugarResponse(), Parcelable
