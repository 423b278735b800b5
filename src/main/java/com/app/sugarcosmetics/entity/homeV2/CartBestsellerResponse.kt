/*
 * Response extending SugarResponse whose resbody is a nullable list of Section entries.
 */
package com.app.sugarcosmetics.entity.homeV2

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartBestsellerResponse(
    var resbody: ArrayList<Section>? = null
) : SugarResponse(), Parcelable
