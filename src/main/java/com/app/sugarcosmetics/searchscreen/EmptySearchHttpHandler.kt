/*
 * Requests empty-search data for the given body through the search view model and observes the
 * reply with EmptySearchObserver.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.search.EmptySearchBody
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class EmptySearchHttpHandler(
    private val activity: UpdateSearchScreenActivity,
    private val body: EmptySearchBody,
) : SugarHttpHandler() {

    override fun execute() {
        activity.searchViewModel.requestEmptySearch(body)?.observe(activity, EmptySearchObserver(activity, this))
    }
}
