/*
 * Fetches a product's screen data through the activity's product screen view model, using the
 * given query map. It observes the result with a ProductScreenObserver, which also gets the
 * collection Result for analytics.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import java.util.HashMap

class ProductScreenHttpHandler(
    private val activity: CollectionActivityV2,
    private val map: HashMap<String, String>,
    private val result: Result?
) : SugarHttpHandler(activity) {
    override fun execute() {
        val data = activity.productScreenViewModel.fetchProductScreen(map)
        data?.observe(
            activity,
            ProductScreenObserver(
                activity,
                this,
                result
            )
        )
    }
}
