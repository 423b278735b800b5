/*
 * Applies the sort type picked in the sort sheet: it closes the sheet, logs the choice to both
 * trackers under the "search" source, applies the sort to the activity and reloads the results
 * when the type has a key.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.collections.CollectionBottomSheetDialogFragment
import com.app.sugarcosmetics.entity.sort.SortType
import analytics.AnalyticsTracker2
import analytics.EventTracker

class SortTypeSelectedListener(
    private val fragment: CollectionBottomSheetDialogFragment,
    private val activity: UpdateSearchScreenActivity,
) : CollectionBottomSheetDialogFragment.DoneListener() {

    override fun onDone(type: SortType) {
        fragment.dismiss()
        EventTracker.instance.logSortApplied(activity, "search", "", type?.label)
        AnalyticsTracker2.trackSortSelection(activity, "search", "", type?.label)
        activity.applySort(type)

        // With a null key the sort is applied, but focus is kept and nothing is reloaded.
        if (type?.key != null) {
            activity.searchView?.clearFocus()
            activity.searchViewModel.invalidateWithQuery(activity.query)
        }
    }
}
