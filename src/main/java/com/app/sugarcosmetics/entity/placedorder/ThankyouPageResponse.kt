/*
 * Response whose resbody is a ThankyouResbody. @Parcelize parcels only that property.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThankyouPageResponse(
    var resbody: ThankyouResbody? = null
) : SugarResponse(), Parcelable
