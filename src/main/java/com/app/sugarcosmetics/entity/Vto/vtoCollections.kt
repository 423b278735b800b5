/*
 * Parcelable collection entry with a nullable title and handle, shaped like VtoBuylook.
 */
package com.app.sugarcosmetics.entity.Vto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class vtoCollections(
    var title: String? = null,
    var handle: String? = null
) : Parcelable
