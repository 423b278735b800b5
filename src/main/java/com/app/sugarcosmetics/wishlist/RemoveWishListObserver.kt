/*
 * Updates the wishlist screen after the server confirms that an item was removed. The remaining
 * items from the reply go into the list adapter, then the toolbar count and empty-state view are
 * set to match and the server message is shown. Finally two removal analytics events are built
 * from the removed product held in body.
 */
package com.app.sugarcosmetics.wishlist

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import wishlistadapter.WishListAdapter

class RemoveWishListObserver constructor(
    private val activity: WishListActivity, httpHandler: RemoveWishListHttpHandler,
    private val body: GetWishListResponseBody?
) : SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>(
    activity, httpHandler
) {

    public override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val recyclerView = activity.findViewById<RecyclerView>(R.id.recycler_view_wish_list)
        val adapter = recyclerView.adapter as WishListAdapter?
        val remaining = response?.resbody
        // A null resbody is passed to the adapter unchanged and is then handled like an empty list
        // by the branch below.
        adapter?.submitList(remaining)
        if (remaining != null && !remaining.isEmpty()) {
            val toolBarTitle = activity.findViewById<TextView>(R.id.wishlist_toolbar_title)

            val count = remaining.size
            // Example: one remaining item gives "My Wishlist (1 Item)" and three give "My Wishlist
            // (3 Items)".
            val itemCount =
                "My Wishlist" + " (" + "" + remaining.size + (if (count == 1) " Item" else " Items") + ')'
            toolBarTitle.text = itemCount
            activity.findViewById<LinearLayout>(R.id.layout_empty_state).visibility =
                View.GONE
        } else {
            // With no items left, the empty-state layout is shown and the count is dropped from
            // the title.
            activity.findViewById<LinearLayout>(R.id.layout_empty_state).visibility =
                View.VISIBLE
            activity.findViewById<TextView>(R.id.wishlist_toolbar_title).text =
                "My Wishlist"
        }
        ToastHelper(activity).showToast("" + response?.message)
        val title = body?.title
        val variantTitle = body?.variants?.get(0)?.title
        val productLabelName = body?.variants?.get(0)?.dispatch_label
        // itemId holds the first variant's price, which the events below report as the selling
        // price.
        val itemId = body?.variants?.get(0)?.price
        val compareAtPrice = body?.variants?.get(0)?.compare_at_price?.toDouble()
        // Discount is compare-at price minus price; for example 500.0 and 400 give 100.0, and it
        // stays null if either value is missing.
        val discount = if (itemId != null && compareAtPrice != null) compareAtPrice - itemId else null
        // Stays false unless the first variant has a dispatch date that
        // activity.isDispatchAvailable accepts.
        var isDispatchAvailableFrom=false
        val dispatchDate = body?.variants?.get(0)?.dispatch_date
        if(dispatchDate!=null) {
           isDispatchAvailableFrom =
            activity.isDispatchAvailable(dispatchDate)
        }
        // The image comes from the removed product.
        AnalyticsTracker3.trackWishListRemove(
            activity, productLabelName,
            title, variantTitle, "" + body?.variants?.get(0)?.product_id,
            compareAtPrice,
            itemId, discount, "wishlist_screen", "" + body?.image?.src,
            isDispatchAvailableFrom
        )
        AnalyticsTracker2.trackWishListRemoveWithPrice(
            activity,
            title,
            variantTitle,
            "" + body?.variants?.get(0)?.product_id,
            compareAtPrice,
            itemId,
            discount,
            "wishlist_screen",
            "" + body?.image?.src
        )
    }
}
