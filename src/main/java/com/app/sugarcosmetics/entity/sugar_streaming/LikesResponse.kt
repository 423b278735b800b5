/*
 * Response type whose resbody is a list of strings, parcelled by Parcelize.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class LikesResponse(
    var resbody: ArrayList<String>? = null
) : SugarResponse(), Parcelable
