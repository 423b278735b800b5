/*
 * Turns the home data request's states into UI updates on the home fragment. Before a response
 * arrives it shows the shimmer unless a pull-to-refresh is under way. On success it hides the
 * shimmer, enables feature flags, replaces the sections, marks the session active, stops
 * refreshing, loads the logo and forwards recently viewed items. Failure and null responses hide
 * the shimmer, mark the session inactive, stop the refresh and re-enable the swipe layout.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.base.FeatureFlags
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarSwipeRefreshLayout
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The view is cast to a nullable ProgressBar and the activity to AppCompatActivity before both
 * reach the base observer.
 */
class HomeDataResponseObserver(handler: HomeDataHttpHandler,private val fragment: HomeFragment_V2,view: View?,activity:FragmentActivity?) :
    SugarNonBlockingUiNetworkObserver<HomeMainResponseBodyV2, RefreshTokenMainRespone>(
        view as ProgressBar?,
        activity as AppCompatActivity, handler
    ) {
    override fun responseIsOkWithFailFromSugarServer(v: HomeMainResponseBodyV2?) {
        // The base class handles the failure first; the UI reset below matches the one in
        // responseIsNull.
        super.responseIsOkWithFailFromSugarServer(v)
        fragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        fragment.setSessionActive(false)
        fragment.requireView().findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).isRefreshing = false
        // Re-enabling the layout lets the user pull to refresh again after a failed load.
        fragment.requireView().findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).isEnabled = true
    }

    override fun responseIsOkWithSuccessFromSugarServer(v: HomeMainResponseBodyV2?) {
        super.responseIsOkWithSuccessFromSugarServer(v)
        fragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        FeatureFlags.enable(true)
        fragment.sections.clear()
        // The old list is cleared before the reference is swapped, so any holder of that list also
        // sees it emptied; a null body or sections list throws here.
        fragment.sections = v?.resbody?.sections!!
        fragment.setSessionActive(true)
        fragment.requireView().findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).isRefreshing = false
        fragment.requireView().findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).isEnabled = true
        val logo = v!!.resbody!!.logo
        // The logo bypasses Glide's memory cache and shows the placeholder until it has loaded.
        Glide.with(fragment.activity as AppCompatActivity)
            .load(logo)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(fragment.requireView().findViewById<ImageView>(R.id.imageview_logo_sugar_icon_home_screen))
        // Recently viewed items are forwarded last, after the new sections are in place.
        HomeFragment_V2.forwardRecentlyViewed(fragment,fragment.recentlyViewed,
            fragment.recentlyViewedLiveData
        )
    }

    override fun loadingBeforeResponse() {
        // The shimmer is only shown when the user is not pulling to refresh
        if (!fragment.requireView().findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).isRefreshing ) {
            fragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.VISIBLE
        }
    }

    override fun responseIsNull() {
        super.responseIsNull()
        fragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        fragment.setSessionActive(false)
        fragment.requireView().findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).isRefreshing = false
        fragment.requireView().findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).isEnabled = true
    }
}
