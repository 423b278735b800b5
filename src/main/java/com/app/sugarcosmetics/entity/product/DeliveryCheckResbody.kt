/*
 * Body holding a nullable review-enabled flag and a list of Variants, both parcelled by
 * @Parcelize.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Variants
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryCheckResbody(
    var isReviewEnabled: Boolean? = null,
    var variants: ArrayList<Variants>? = null
) : Parcelable
