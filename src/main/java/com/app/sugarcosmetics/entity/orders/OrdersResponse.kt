/*
 * Wraps a list of order Resbody under resbody, along with a Constants.Status value that is
 * parcelled with the list.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcelable
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrdersResponse(
    var resbody: ArrayList<Resbody>? = null,
    var statusForUI: Constants.Status? = null
) : SugarResponse(), Parcelable
