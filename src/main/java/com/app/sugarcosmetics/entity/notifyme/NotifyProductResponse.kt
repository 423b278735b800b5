/*
 * Returns a list of NotifyProductResbody under resbody, so one reply can carry several product_id
 * and notify pairs.
 */
package com.app.sugarcosmetics.entity.notifyme

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotifyProductResponse(
    var resbody: ArrayList<NotifyProductResbody>? = null
) : SugarResponse(), Parcelable
