/*
 * Response body holding a logo string and a nullable list of Section entries.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcelable
import com.app.sugarcosmetics.entity.homeV2.Section
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeV2Resbody(
    var logo: String? = null,
    var sections: ArrayList<Section>? = null
) : Parcelable
