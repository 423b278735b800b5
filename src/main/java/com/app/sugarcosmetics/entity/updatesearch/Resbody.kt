/*
 * Parcelable body of UpdateSearchResponse that bundles the bag quantity, banner sections, history,
 * trending searches, hot picks, a wishlist and userSearch; history, trending and userSearch all
 * use TrendingSearches, and every field may be null.
 */
package com.app.sugarcosmetics.entity.updatesearch

import android.os.Parcelable
import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class Resbody(
    var bag_quantity: Int? = null,
    var banners: ArrayList<Section>? = null,
    var history: ArrayList<TrendingSearches>? = null,
    var trendingSearches: ArrayList<TrendingSearches>? = null,
    var hotPicks: ArrayList<HotPicks>? = null,
    var wishlist: GetWishListResponse? = null,
    var userSearch: TrendingSearches? = null
) : Parcelable
