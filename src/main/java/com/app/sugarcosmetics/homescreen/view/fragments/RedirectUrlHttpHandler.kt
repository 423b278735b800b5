/*
 * Asks the home fragment's collection ViewModel for a Url's coupon data. The resulting LiveData
 * goes to a RedirectUrlObserver bound to the fragment's view lifecycle.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.urlredirect.Url
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RedirectUrlHttpHandler(
    private val homeFragment: HomeFragment_V2,
    private val url: Url,
    activity: FragmentActivity?
) : SugarHttpHandler(
    activity as Context, R.id.fragment_home
) {
    override fun execute() {
        // If couponCode returns null, nothing is observed and execute does nothing further.
        homeFragment.collectionViewModel.couponCode(url)
            ?.observe(homeFragment.viewLifecycleOwner, RedirectUrlObserver(this, homeFragment,url,homeFragment.activity))
    }
}
