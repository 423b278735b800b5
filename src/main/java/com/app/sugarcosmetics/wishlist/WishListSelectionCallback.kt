/*
 * Login callback used once the wishlist loads. On denial it records "no" in the shared holder. On
 * confirmation it records "yes" and sends a wishlist-viewed event, carrying the source screen and
 * each item's variant list, to two analytics trackers.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist_v2.Variants

import session.UserSession

import kotlin.jvm.internal.Ref

import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3

internal class WishListSelectionCallback(private val selection: Ref.ObjectRef<String>,private val productResponse: GetWishListResponse,private val activity: WishListActivity) :
    UserSession.ChatLoginListener {
    override fun onDenied(userId: String?) {
        selection.element="no"
    }

    override fun onConfirmed(userId: String?) {

        // A null resbody becomes an empty list, so each map below then yields an empty list.
        val getWishListResponseBody = productResponse.resbody.orEmpty()
        val nameList = getWishListResponseBody.map { it.title }
        val priceList = getWishListResponseBody.map { it.variants?.get(0)?.price }
        val skuList = getWishListResponseBody.map { it.variants?.get(0)?.sku }
        val variantList=getWishListResponseBody.map { it.variants } as ArrayList<ArrayList<Variants>?>

        // Set before tracking, because both trackers read selection.element.
        selection.element="yes"
        AnalyticsTracker3.trackWishlistViewed(activity,activity.sourceScreenName,selection.element, variantList)

        AnalyticsTracker2.logWishlistViewed(activity, activity.sourceScreenName, selection.element, variantList)
    }
}
