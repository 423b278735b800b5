/*
 * Parcelable pair of a branch_key string and a long_url string, both nullable.
 */
package com.app.sugarcosmetics.entity.branch_api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BranchRequest(
    var branch_key: String? = null,
    var long_url: String? = null
) : Parcelable
