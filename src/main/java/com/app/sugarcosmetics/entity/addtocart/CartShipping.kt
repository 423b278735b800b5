/*
 * Holds one shipping message string under the uppercase key DEFAULT_ESTIMATION_MESSAGE.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartShipping(
    var DEFAULT_ESTIMATION_MESSAGE: String? = null
) : Parcelable
