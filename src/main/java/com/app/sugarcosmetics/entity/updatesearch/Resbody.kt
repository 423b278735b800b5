package com.app.sugarcosmetics.entity.updatesearch

import android.os.Parcelable
import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import kotlinx.parcelize.Parcelize

@Parcelize
data class Resbody(
    var bag_quantity: Int? = null,
    var banners: ArrayList<Section>? = null,
    var history: ArrayList<TrendingSearches>? = null,
    var trendingSearches: ArrayList<TrendingSearches>? = null,
    var hotPicks: ArrayList<HotPicks>? = null,
    var wishlist: ArrayList<GetWishListResponseBody>? = null,
    var userSearch: TrendingSearches? = null
) : Parcelable
