/*
 * Parcelable titled group holding a nullable list of Product entries.
 */
package com.app.sugarcosmetics.entity.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Showcase(
    var title: String? = null,
    var products: ArrayList<Product>? = null
) : Parcelable
