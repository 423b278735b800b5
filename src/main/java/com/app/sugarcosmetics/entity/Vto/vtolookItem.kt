/*
 * Body of VirtualTryOnData: read-only, nullable lists of VtoBuylook looks and vtoCollections.
 */
package com.app.sugarcosmetics.entity.Vto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class vtolookItem(
    val looks: ArrayList<VtoBuylook>? = null,
    val vtoCollections: ArrayList<vtoCollections>? = null
) : Parcelable
