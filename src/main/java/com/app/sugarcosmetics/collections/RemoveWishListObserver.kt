/*
 * Handles a successful wishlist removal on the collection screen. It clears the wishlisted state
 * for the Result tagged on the view and shows the server message. It then sends removal events to
 * both analytics trackers, built from the Product tagged on the same view. The values come from
 * the product's first variant, except the image, which is read from the response.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3

class RemoveWishListObserver(
    private val activity: CollectionActivityV2,
    removeWishListHttpHandler: RemoveWishListHttpHandler,
    private val view: View
) : SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>(
    activity,
    removeWishListHttpHandler
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        // The safe cast passes null to clearWishlistedResult when the tag is missing or is not a
        // Result.
        activity.clearWishlistedResult(view.getTag(R.string.tag_collection) as? Result)

        ToastHelper(activity).show(response?.message.toString())

        // The R.string.tag_wish_list tag holds the Product that every analytics field below is
        // read from.
        view.getTag(R.string.tag_wish_list).let {
            // The discount argument is compare_at_price minus price, for example 500 and 350 give
            // 150.0, and it is null if either value is null. The dispatch flag is false when the
            // date is null; otherwise it is the result of the activity's isDispatchDateReached.
            it as Product?
            AnalyticsTracker3.wishlistItemRemoved(
                activity,
                it?.variants?.get(0)?.dispatch_label,
                it?.title,
                it?.variants?.get(0)?.title,
                it?.variants?.get(0)?.product_id.toString(),
                it?.variants?.get(0)?.compare_at_price?.toDouble(),
                it?.variants?.get(0)?.price,
                it?.variants?.get(0)?.compare_at_price?.toDouble()?.let { it1 ->
                    it?.variants?.get(
                        0
                    )?.price?.let { it2 ->
                        it1 - it2.toDouble()
                    }
                },
                "product_collection_screen",
                response?.resbody?.getOrNull(0)?.image?.src.toString(),
                it?.variants?.get(0)?.dispatch_date?.let { date ->
                    activity.isDispatchDateReached(date)
                } ?: false
            )
            // Sends the same event to AnalyticsTracker2, without the dispatch label and dispatch
            // flag; the image is the first response item's image source, or "null" when there is
            // none.
            AnalyticsTracker2.wishlistItemRemoved(
                activity,
                it?.title,
                it?.variants?.get(0)?.title,
                it?.variants?.get(0)?.product_id.toString(),
                it?.variants?.get(0)?.compare_at_price?.toDouble(),
                it?.variants?.get(0)?.price,
                it?.variants?.get(0)?.compare_at_price?.toDouble()?.let { it1 ->
                    it?.variants?.get(
                        0
                    )?.price?.let { it2 ->
                        it1 - it2.toDouble()
                    }
                },
                "product_collection_screen",
                response?.resbody?.getOrNull(0)?.image?.src.toString(),
            )

        }
    }
}
