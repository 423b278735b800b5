/*
 * Request body identifying one product by product_id, handle and variant_id. @Parcelize also lets
 * it travel in a Parcel.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecentlyViewedRequest(
    var product_id: Long? = null,
    var handle: String? = null,
    var variant_id: Long? = null
) : SugarRequest(), Parcelable
