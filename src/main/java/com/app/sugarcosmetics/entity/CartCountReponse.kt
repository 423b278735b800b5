/*
 * Parcelable response whose Resbody is read by Gson from the "resbody" key and is null when
 * absent.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class CartCountReponse(
    @SerializedName("resbody")
    val resbody: Resbody?=null
):SugarResponse(),Parcelable
