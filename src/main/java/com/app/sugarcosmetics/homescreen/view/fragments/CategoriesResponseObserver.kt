/*
 * Handles the category response on behalf of CategoriesFragmentV2. On success it copies each
 * category's text into the fragment's titles and builds one SubCategoriesFragment per index in a
 * TabPagerAdapter. It then binds that adapter to the ViewPager and the TabLayout. A failed or null
 * response marks categories as not loaded. Every outcome stops the spinner, enables the
 * SwipeRefreshLayout again and clears the shared refreshing flag, so a later load can show the
 * loading bar.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.category.CategoryV2Response
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.material.tabs.TabLayout
import logging.DebugLogger

/**
 * The superclass needs loadingBar as a ProgressBar and activity as an AppCompatActivity, so
 * callers must pass those types or the casts throw.
 */
class CategoriesResponseObserver(
    o: SugarHttpHandler?,
    private val fragment: CategoriesFragmentV2,
    loadingBar: View,
    activity: FragmentActivity?
) : SugarNonBlockingUiNetworkObserver<CategoryV2Response, RefreshTokenMainRespone>(
    loadingBar as ProgressBar,
    activity as AppCompatActivity,
    o
) {

    /**
     * After the superclass handles the failure, categories stay unloaded and any existing tabs are
     * left as they are.
     */
    override fun responseIsOkWithFailFromSugarServer(response: CategoryV2Response?) {
        super.responseIsOkWithFailFromSugarServer(response)
        println("Error")
        fragment.setCategoriesLoaded(false)
        (fragment.requireView().findViewById<View>(R.id.swipe2_categories) as SwipeRefreshLayout).isRefreshing =
            false;
        (fragment.requireView().findViewById<View>(R.id.swipe2_categories) as SwipeRefreshLayout).isEnabled =
            true;
        CategoriesFragmentV2.setRefreshing(false);
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: CategoryV2Response?) {
        //set no of category
        fragment.categoryCount = response?.resbody?.category!!.size
        fragment.lastCategoryIndex = fragment.categoryCount!! - 1
        if (fragment.lastCategoryIndex != null)
            for (i in 0..fragment.lastCategoryIndex!!) {
                fragment.getCategoryTitles().add(response?.resbody!!.category!![i].text.toString())
            }

        // A new adapter on the child fragment manager is built for each successful response.
        var adapter: CategoriesFragmentV2.TabPagerAdapter =
            CategoriesFragmentV2.TabPagerAdapter(fragment.childFragmentManager)

        if (fragment.lastCategoryIndex != null)
            for (i in 0..fragment.lastCategoryIndex!!) {
                // Tab titles are read back by index from the fragment's list, the same list the
                // loop above appended to.
                adapter.addFragment(
                    SubCategoriesFragment(
                        response?.resbody!!,
                        i
                    ), fragment.getCategoryTitles()[i]
                )
            }
        fragment.requireView().findViewById<ViewPager>(R.id.viewPager_2).adapter = adapter
        // setupWithViewPager takes its tab labels from the adapter's getPageTitle.
        fragment.requireView().findViewById<TabLayout>(R.id.tabs)
            .setupWithViewPager(fragment.requireView().findViewById(R.id.viewPager_2))
        DebugLogger.log("value", fragment.getCategoryTitles().toString())
        fragment.setCategoriesLoaded(true)
        (fragment.requireView().findViewById<View>(R.id.swipe2_categories) as SwipeRefreshLayout).isRefreshing =
            false;
        (fragment.requireView().findViewById<View>(R.id.swipe2_categories) as SwipeRefreshLayout).isEnabled =
            true;
        CategoriesFragmentV2.setRefreshing(false);
    }

    /**
     * While refreshing is true, the pull-to-refresh spinner already shows progress, so the
     * superclass loading bar is skipped.
     */
    override fun loadingBeforeResponse() {
        if (!CategoriesFragmentV2.getRefreshing()) {
            super.loadingBeforeResponse()
        }
    }

    /**
     * Handled the same way as a failure from the server: not loaded, spinner stopped, refresh
     * enabled again.
     */
    override fun responseIsNull() {
        super.responseIsNull()
        fragment.setCategoriesLoaded(false)
        (fragment.requireView().findViewById<View>(R.id.swipe2_categories) as SwipeRefreshLayout).isRefreshing =
            false;
        (fragment.requireView().findViewById<View>(R.id.swipe2_categories) as SwipeRefreshLayout).isEnabled =
            true
        CategoriesFragmentV2.setRefreshing(false);
    }

}
