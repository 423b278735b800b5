/*
 * Parcelable wrapper pairing a nullable Category list with handle and type strings.
 */
package com.app.sugarcosmetics.entity.category

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Resbody(
    var category: ArrayList<Category>? = null,
    var handle: String? = null,
    var type: String? = null
) : Parcelable
