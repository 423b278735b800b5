/*
 * Runs a search for the typed text once the session's chat-login check answers. A confirm hides
 * scrollView, shows recycler_view_search, and starts or reloads the search; a deny posts the text
 * through initPostSearchApi.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import session.UserSession

class SearchSubmitListener(
    private val activity: UpdateSearchScreenActivity,
    private val searchText: String,
) : UserSession.ChatLoginListener {

    override fun onConfirmed(key: String?) {
        activity.findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
        activity.findViewById<RecyclerView>(R.id.recycler_view_search).visibility = View.VISIBLE
        activity.query?.skip = 0
        // Only the first search starts the view model and attaches the result observer; later
        // submits rebuild the query and invalidate the search already running.
        if (!activity.searchViewModel.isSearchStarted) {
            activity.screenSource = "search"
            activity.query = null
            activity.query = activity.buildSearchQuery()
            activity.setQueryText(searchText)
            activity.searchViewModel.startSearch(activity.query)
            activity.observeSearchResults()
        } else {
            activity.query = null
            activity.query = activity.buildSearchQuery()
            activity.setQueryText(searchText)
            activity.searchViewModel.invalidateWithQuery(activity.query)
        }
    }

    override fun onDenied(key: String?) {
        activity.initPostSearchApi(searchText)
    }

}
