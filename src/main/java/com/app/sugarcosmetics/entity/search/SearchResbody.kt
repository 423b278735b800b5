/*
 * Parcelable body holding a nullable bag_quantity count.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchResbody(
    var bag_quantity: Int? = null
) : Parcelable
