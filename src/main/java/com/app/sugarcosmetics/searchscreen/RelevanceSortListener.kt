/*
 * Resets the search sort to relevance when the sort sheet's clear action fires, then reloads the
 * results and scrolls back to the top.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.collections.CollectionBottomSheetDialogFragment
import com.app.sugarcosmetics.entity.sort.SortType

class RelevanceSortListener(
    private val fragment: CollectionBottomSheetDialogFragment,
    private val activity: UpdateSearchScreenActivity,
) : CollectionBottomSheetDialogFragment.ClearListener() {

    override fun onClear() {
        fragment.dismiss()
        activity.sortType = SortType("Relevance", "relevance")
        activity.applySort(activity.sortType)
        // Without a query there is nothing to reload, so only the sort is applied.
        if (activity.query != null) {
            val layoutManager =
                activity.findViewById<RecyclerView>(R.id.recycler_view_search).layoutManager as GridLayoutManager
            // Registered before invalidating so that the reloaded page, inserted at position 0,
            // scrolls the grid to its top.
            activity.searchAdapter?.registerAdapterDataObserver(
                GridScrollToTopObserver(layoutManager)
            )
            activity.searchViewModel.invalidateWithQuery(activity.query)
        }
    }
}
