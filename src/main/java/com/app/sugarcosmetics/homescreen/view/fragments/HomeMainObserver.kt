/*
 * Drives the home screen's loading state around the homeMain request: a shimmer placeholder while
 * loading, then sections, session flag and swipe-to-refresh state once a response arrives. On
 * success it passes the sections to the fragment, clears the pending home-refresh flag, marks the
 * session active and forwards the recently viewed data. On a server failure or a null response it
 * hides the shimmer and marks the session inactive. Every outcome stops the refresh spinner and
 * re-enables the swipe layout so the user can pull to retry.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.base.FeatureFlags
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarSwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout

class HomeMainObserver(
    handler: HomeMainHttpHandler,
    private val homeFragment: HomeFragment_V2,
    progressBar: View?,
    activity: FragmentActivity?
) : SugarNonBlockingUiNetworkObserver<HomeMainResponseBodyV2, RefreshTokenMainRespone>(
    progressBar as ProgressBar?,
    activity as AppCompatActivity,
    handler
) {

    /**
     * The superclass handling runs first, then the shared cleanup; sessionActive false records
     * that home data did not load.
     */
    override fun responseIsOkWithFailFromSugarServer(v: HomeMainResponseBodyV2?) {
        super.responseIsOkWithFailFromSugarServer(v)
        homeFragment.requireView()
            .findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        homeFragment.sessionActive = false
        homeFragment.requireView()
            .findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).isRefreshing = false

        homeFragment.requireView()
            .findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).isEnabled = true
    }


    override fun responseIsOkWithSuccessFromSugarServer(v: HomeMainResponseBodyV2?) {
        super.responseIsOkWithSuccessFromSugarServer(v)
        homeFragment.requireView()
            .findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        // Cleared only on success, so a failed or null response leaves the home refresh pending.
        FeatureFlags.setHomeRefreshPending(false)
        // The sections must be present: a null response, body or sections list throws here, before
        // sessionActive is set.
        homeFragment.setSections(v?.resbody?.sections!!)
        homeFragment.sessionActive = true
        homeFragment.requireView()
            .findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).isRefreshing = false

        homeFragment.requireView()
            .findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).isEnabled = true

        // Runs last, after the sections are set, handing the fragment's own recently viewed list
        // and LiveData back to it.
        homeFragment.forwardRecentlyViewed(
            homeFragment.recentlyViewed,
            homeFragment.recentlyViewedLiveData
        )
    }

    override fun loadingBeforeResponse() {
        // The shimmer is shown only when a pull-to-refresh is not in progress, so a refresh shows
        // the spinner alone.
        if (!homeFragment.requireView()
                .findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).isRefreshing
        ) {
            homeFragment.requireView()
                .findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.VISIBLE
        }
    }

    /**
     * Same cleanup as a server failure: the shimmer is hidden, the session is inactive and the
     * swipe layout is usable again.
     */
    override fun responseIsNull() {
        super.responseIsNull()
        homeFragment.requireView()
            .findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE

        homeFragment.sessionActive = false

        homeFragment.requireView()
            .findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).isRefreshing = false

        homeFragment.requireView()
            .findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).isEnabled = true
    }
}
