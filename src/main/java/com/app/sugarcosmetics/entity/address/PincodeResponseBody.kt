/*
 * City, province and country for a pincode, each a nullable string.
 */
package com.app.sugarcosmetics.entity.address

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PincodeResponseBody(
    var city: String? = null,
    var province: String? = null,
    var country: String? = null
) : Parcelable
