/*
 * Subscribes a HomeMainObserver to the home view model's homeMain data for the fragment's view
 * lifecycle, and on a connectivity change asks the host activity to refresh the home-screen pager.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class HomeMainHttpHandler(
    private val homeFragment: HomeFragment_V2,
    activity: FragmentActivity?
) : SugarHttpHandler(activity as Context, 2131363360) {

    override fun execute() {

        // Safe calls mean nothing is observed when the view model or homeMain is null; the
        // progress bar is null when the fragment has no view.
        homeFragment.getHomeViewModel()?.homeMain?.observe(

            homeFragment.viewLifecycleOwner, HomeMainObserver(
                this, homeFragment, homeFragment.view?.findViewById(R.id.progressBar),
                homeFragment.activity
            )
        )

    }

    /**
     * The activity is cast to SugarActivity without a check, so the fragment must be hosted by
     * one.
     */
    override fun notifyInternetChange() {
        (homeFragment.activity as SugarActivity)
            .notifyDataSetChangedForHomeScreenPager()
    }
}
