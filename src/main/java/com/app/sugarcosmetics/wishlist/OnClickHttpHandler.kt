/*
 * Sends a notify-me request for one product on behalf of WishListActivity and hands the reply to
 * OnClickNotifyObserver. It passes itself and the wishlist item body on to the observer, which
 * uses the body only for analytics.
 */
package com.app.sugarcosmetics.wishlist

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class OnClickHttpHandler constructor(
    private val activity1: WishListActivity, private val product: NotifyProduct,
    private val body: GetWishListResponseBody?
) : SugarHttpHandler(activity1) {

    override fun execute() {
        val construct: LiveData<NotifyProductResponse>? =
            activity1.productScreenViewModel.notifyMe(product)
        // The observer is bound to the activity's lifecycle; if the view model returns null
        // LiveData, nothing is observed and no callback runs.
        construct?.observe(
            activity1,
            OnClickNotifyObserver(

                activity1, this, body
            )
        )
    }
}
