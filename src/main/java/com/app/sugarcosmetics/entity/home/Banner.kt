/*
 * Parcelable wrapper around a single nullable image string.
 */
package com.app.sugarcosmetics.entity.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Banner(
    var image: String? = null
) : Parcelable
