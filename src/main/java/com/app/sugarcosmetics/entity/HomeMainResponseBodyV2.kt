/*
 * SugarResponse whose resbody holds the logo and sections; parceled by @Parcelize.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeMainResponseBodyV2(
    var resbody: HomeV2Resbody? = null
) : SugarResponse(), Parcelable
