/*
 * Loads subcategories for a collection handle through the collection view model and observes them
 * with SubCategoriesObserver.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SubCategoriesHttpHandler(
    private val activity: CollectionActivityV2,
    private val handle: String?,
) : SugarHttpHandler(activity) {
    override fun execute() {
        // A null handle skips loadSubCategory entirely; it and a null LiveData both leave nothing
        // observed.
        handle?.let {
            activity.collectionViewModel
                .loadSubCategory(handle)
        }?.observe(activity, SubCategoriesObserver(activity, this))
    }
}
