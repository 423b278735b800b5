package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmptySearchSectionData(
    var title: String? = null,
    var results: ArrayList<Results>? = null
) : Parcelable
