/*
 * One section of empty-search content: a section name, a homeV2 Section, a title and its list of
 * Results.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import com.app.sugarcosmetics.entity.homeV2.Section
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmptySearchSectionData(
    var sectionName: String? = null,
    var section: Section? = null,
    var title: String? = null,
    var results: ArrayList<Results>? = null
) : Parcelable
