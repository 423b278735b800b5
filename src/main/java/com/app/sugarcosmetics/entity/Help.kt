/*
 * Parcelable help entry holding a value, its type and an optional Int logo.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Help(
    var value: String? = null,
    var type: String? = null,
    var logo: Int? = null
) : Parcelable
