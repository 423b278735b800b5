/*
 * Parcelable pair of a cart count and the LootBanner that goes with it.
 */
package com.app.sugarcosmetics.entity.homeV2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LootBannerResbody(
    var cartCount: Int? = null,
    var banner_details: LootBanner? = null
) : Parcelable
