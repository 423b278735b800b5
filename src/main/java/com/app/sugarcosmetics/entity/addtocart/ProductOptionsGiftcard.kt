/*
 * Parcelable pair of optional name and email strings, both defaulting to null.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductOptionsGiftcard(
    var name: String? = null,
    var email: String? = null
) : Parcelable
