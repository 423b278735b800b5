/*
 * Holds one section as a title, layoutType, sequence and a list of ContentData, all nullable;
 * @Parcelize generates its Parcelable code.
 */
package com.app.sugarcosmetics.entity.homeV2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Section(
    var id: Int? = null,
    var title: String? = null,
    var layoutType: Int? = null,
    var sequence: Int? = null,
    var contentData: ArrayList<ContentData>? = null
) : Parcelable
