/*
 * Response whose resbody is a DeliveryCheckResbody. @Parcelize parcels only that property.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryCheckResponse(
    var resbody: DeliveryCheckResbody? = null
) : SugarResponse(), Parcelable
