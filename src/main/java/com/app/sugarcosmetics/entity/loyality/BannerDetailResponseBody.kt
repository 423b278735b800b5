/*
 * Wraps a single LootBanner under resbody, the same type OffersResbody holds as banner_details, as
 * a Parcelable SugarResponse.
 */
package com.app.sugarcosmetics.entity.loyality

import android.os.Parcelable
import com.app.sugarcosmetics.entity.homeV2.LootBanner
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class BannerDetailResponseBody(
    var resbody: LootBanner? = null
) : SugarResponse(), Parcelable
