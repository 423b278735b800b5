/*
 * Sends the activity's bulkBuyProducts to the collection view model's bulkBuy and observes the
 * result with OnClickResponseObserver.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class OnClickHttpHandler(private val activity: CollectionActivityV2) :
    SugarHttpHandler(activity) {
    override fun execute() {
        activity.collectionViewModel
            .bulkBuy(activity.bulkBuyProducts)?.observe(activity, OnClickResponseObserver(activity, this))
    }

}
