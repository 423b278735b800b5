/*
 * Fills the search screen's history, trending, hot-pick, and wishlist or best-seller sections from
 * an update-search reply. Each section's container and list are shown when the matching resbody
 * field is present and hidden when it is missing. The wishlist container is the exception and
 * stays visible either way. The loading view must be a ProgressBar or null, because it is cast
 * before it reaches the base observer.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.updatesearch.HotPicks
import com.app.sugarcosmetics.entity.updatesearch.UpdateSearchResponse
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.material.chip.ChipGroup
import app.base.FeatureFlags

class UpdateSearchObserver(
    private val activity: UpdateSearchScreenActivity,
    handler: UpdateSearchHttpHandler,
    loading: View?,
) : SugarNonBlockingUiNetworkObserver<UpdateSearchResponse, RefreshTokenMainRespone>(
    loading as ProgressBar?,
    activity,
    handler,
) {

    /**
     * The base success handling runs first, before any section is updated.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: UpdateSearchResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        println("Update Search : $response")
        // historyList is set before the check, so it becomes null whenever the history is
        // missing; it holds the texts of the user's earlier searches.
        activity.historyList = response?.resbody?.history?.mapNotNull { it.search_text }?.toMutableList()

        // The history section depends on userSearch, not on history, so the historyList passed to
        // showHistory can still be null when the section is shown.
        if (response?.resbody?.userSearch != null) {
            activity.showHistory(response.resbody?.userSearch.toString(), activity.historyList)
            activity.findViewById<View>(R.id.content_search_history).visibility = View.VISIBLE
            activity.findViewById<ChipGroup>(R.id.recycler_view_history).visibility = View.VISIBLE
        } else {
            activity.findViewById<View>(R.id.content_search_history).visibility = View.GONE
            activity.findViewById<ChipGroup>(R.id.recycler_view_history).visibility = View.GONE
        }
        // Copied into a mutable list and stored even when null; the check below reads the response
        // field again.
        activity.trendingSearches = response?.resbody?.trendingSearches?.toMutableList()

        if (response?.resbody?.trendingSearches != null) {
            activity.showFrequentlySearched(response.resbody?.trendingSearches.toString(), activity.trendingSearches)
            activity.findViewById<View>(R.id.content_frequently_searched).visibility =
                View.VISIBLE
            activity.findViewById<ChipGroup>(R.id.recycler_view_frequently_searched).visibility =
                View.VISIBLE
        } else {
            activity.findViewById<View>(R.id.content_frequently_searched).visibility = View.GONE
            activity.findViewById<ChipGroup>(R.id.recycler_view_frequently_searched).visibility =
                View.GONE
        }

        if (response?.resbody?.hotPicks != null) {
            // ArrayList(...) copies the hot picks into a new list for showHotPicks; the empty
            // fallback applies only if hotPicks reads null after the check.
            val list = ArrayList<HotPicks>(response.resbody?.hotPicks ?: arrayListOf())
            activity.findViewById<View>(R.id.content_hot_picks).visibility = View.VISIBLE
            activity.findViewById<RecyclerView>(R.id.recycler_view_hot_picks).visibility =
                View.VISIBLE

            activity.showHotPicks(list)
        } else {
            activity.findViewById<View>(R.id.content_hot_picks).visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.recycler_view_hot_picks).visibility = View.GONE
        }

        if (response?.resbody?.wishlist != null) {
            // list is null when the wishlist has no resbody, yet both views are still shown and
            // showWishListItems receives the null.
            val list = response?.resbody?.wishlist?.resbody?.let { ArrayList(it) }
            activity.findViewById<View>(R.id.content_wishlisted_item).visibility =
                View.VISIBLE
            activity.findViewById<RecyclerView>(R.id.recycler_view_wishlisted_item).visibility =
                View.VISIBLE
            activity.showWishListItems(list)

            // The flag hides only the recycler: content_wishlisted_item stays visible, and the
            // items have already been passed on.
            if (FeatureFlags.isWishlistHidden() == true) {
                activity.findViewById<RecyclerView>(R.id.recycler_view_wishlisted_item).visibility =
                    View.GONE
            }
        } else {
            // Without a wishlist the container stays visible with its recycler hidden, and
            // showBestSellers receives the whole resbody when it exists.
            activity.findViewById<View>(R.id.content_wishlisted_item).visibility = View.VISIBLE
            activity.findViewById<RecyclerView>(R.id.recycler_view_wishlisted_item).visibility =
                View.GONE

            response?.resbody?.let { activity.showBestSellers(it) }
        }
    }
}
