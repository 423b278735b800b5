/*
 * Response extending SugarResponse with one nullable url; Parcelize writes only that
 * primary-constructor property.
 */
package com.app.sugarcosmetics.entity.branch_api

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class BranchResponse(
    var url: String? = null
) : SugarResponse(), Parcelable
