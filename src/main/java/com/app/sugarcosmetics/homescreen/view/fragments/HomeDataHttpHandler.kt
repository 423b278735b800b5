/*
 * Home screen HTTP handler: execute subscribes a HomeDataResponseObserver to the home data, and an
 * internet change makes the activity refresh its home screen pager.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class HomeDataHttpHandler(private val fragment: HomeFragment_V2,activity: FragmentActivity) :
    SugarHttpHandler(activity,R.id.fragment_home) {
    override fun execute() {
        // Nothing is observed when the view model is null, and the observation is bound to the
        // fragment's view lifecycle.
        HomeFragment_V2.getHomeViewModel(this.fragment)?.homeMainV2?.observe(
            fragment.viewLifecycleOwner, HomeDataResponseObserver(this,this.fragment, fragment.view?.findViewById<View>(R.id.progressBar), this.fragment.activity)
    )
    }

    override fun notifyInternetChange() {
        (fragment.activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
    }
}
