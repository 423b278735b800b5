/*
 * Parcelable look entry with a title and a handle, both nullable.
 */
package com.app.sugarcosmetics.entity.Vto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VtoBuylook(
    var title: String? = null,
    var handle: String? = null
) : Parcelable
