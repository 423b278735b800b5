/*
 * Pairs a product_id with a nullable notify flag.
 */
package com.app.sugarcosmetics.entity.notifyme

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotifyProductResbody(
    var product_id: Long? = null,
    var notify: Boolean? = null
) : Parcelable
