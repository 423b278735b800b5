/*
 * Drives the wishlist screen from the wishlist response. While loading, the shimmer placeholder
 * replaces the progress bar. A non-empty result shows the list, reads the source screen name from
 * the launching intent and runs a login check whose callback logs a wishlist-viewed event. A
 * server failure, a null response or an empty list all hide the shimmer, show the empty-state
 * layout and set the toolbar title.
 */
package com.app.sugarcosmetics.wishlist

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.facebook.shimmer.ShimmerFrameLayout

import session.UserSession

import kotlin.jvm.internal.Ref

internal class WishListResponseObserver(
    activity: WishListActivity,
    sugarHttpHandler: SugarHttpHandler,
    progressBar: View?
) : SugarNonBlockingUiNetworkObserver<GetWishListResponse, RefreshTokenMainRespone>(
    progressBar as ProgressBar?,
    activity,
    sugarHttpHandler
) {
    private val activity: WishListActivity = activity

    override fun responseIsOkWithFailFromSugarServer(getWishListResponse: GetWishListResponse?) {
        super.responseIsOkWithFailFromSugarServer(getWishListResponse)
        // The failure path shows the same empty state as an empty list, so there is no separate
        // error view here.
        activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_wishlist_container).visibility =
            View.GONE
        activity.findViewById<LinearLayout>(R.id.layout_empty_state).visibility =
            View.VISIBLE
        activity.findViewById<TextView>(R.id.wishlist_toolbar_title).text =
            "My Wishlist"
    }

    override fun responseIsOkWithSuccessFromSugarServer(getWishListResponse: GetWishListResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(getWishListResponse)
        activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_wishlist_container).visibility =
            View.GONE
        // isNullOrEmpty covers both a null response and a null or empty resbody, so the !! below
        // never meets a null response.
        if (!getWishListResponse?.resbody.isNullOrEmpty()) {
            val getWishListResponseBody = getWishListResponse!!.resbody
            activity.displayWishList(getWishListResponseBody)
            activity.findViewById<RecyclerView>(R.id.recycler_view_wish_list).visibility =
                View.VISIBLE
            // Set here so WishListSelectionCallback sees the source screen passed in the intent
            // extras for its analytics; it stays null without that extra.
            activity.sourceScreenName  =
                activity.intent.extras?.getString(Constants.source_Screen_Name)
            // The shared holder receives "yes" or "no" from the callback, depending on whether
            // login is confirmed or denied.
            var selection = Ref.ObjectRef<String>()
            UserSession.checkLogin(
                activity,
                WishListSelectionCallback(
                    selection,
                    getWishListResponse,
                    activity
                )
            )

        } else {
            activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_wishlist_container).visibility =
                View.GONE
            activity.findViewById<LinearLayout>(R.id.layout_empty_state).visibility =
                View.VISIBLE
            activity.findViewById<TextView>(R.id.wishlist_toolbar_title).text =
                "My Wishlist"
        }
    }

    override fun loadingBeforeResponse() {
        // Overrides the base loading step without calling it, hiding the progress bar in favor of
        // the shimmer.
        progressBar?.visibility = View.GONE
        activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_wishlist_container).visibility =
            View.VISIBLE
    }

    override fun responseIsNull() {
        super.responseIsNull()
        activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_wishlist_container).visibility =
            View.GONE
        activity.findViewById<LinearLayout>(R.id.layout_empty_state).visibility =
            View.VISIBLE
        activity.findViewById<TextView>(R.id.wishlist_toolbar_title).text =
            "My Wishlist"
    }


}
