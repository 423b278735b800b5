/*
 * Runs the category request for CategoriesFragmentV2. execute asks the fragment's
 * CategoryViewModel for the response LiveData. It then attaches a CategoriesResponseObserver bound
 * to the fragment's view lifecycle and passes itself in as the handler.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CategoriesSugarHttpHandler(
    private val fragment: CategoriesFragmentV2,
    activity: FragmentActivity?
) :
    SugarHttpHandler(
        activity as Context,
        R.id.fragment_categories2_holder
    ) {
    override fun execute() {
        val response = fragment.getViewModel().loadCategoriesV2()
        if (response != null) {
            // Observing with viewLifecycleOwner stops delivery once the fragment view is
            // destroyed, so the observer's requireView calls only run while a view exists.
            response.observe(
                fragment.viewLifecycleOwner,
                CategoriesResponseObserver(
                    this,
                    fragment,
                    fragment.requireView().findViewById(R.id.progressBar2),
                    fragment.activity
                )
            )
        }
    }

    /**
     * Asks the hosting SugarActivity to refresh its home screen pager; the host must be a
     * SugarActivity.
     */
    override fun notifyInternetChange() {
        (fragment.activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
    }
}
