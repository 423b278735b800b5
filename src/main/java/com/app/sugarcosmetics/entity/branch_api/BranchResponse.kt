package com.app.sugarcosmetics.entity.branch_api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BranchResponse(
    var url: String? = null
) : Parcelable
