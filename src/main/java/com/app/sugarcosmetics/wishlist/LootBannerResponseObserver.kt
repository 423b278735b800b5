/*
 * Receives the loot banner response. On success it publishes the response to the activity's
 * lootBannerLiveData for whatever observes that data. The progress bar view is cast to ProgressBar
 * for the non-blocking base observer.
 */
package com.app.sugarcosmetics.wishlist

import android.view.View
import android.widget.ProgressBar

import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

internal class LootBannerResponseObserver(activity: WishListActivity, handler: SugarHttpHandler, view: View?) :
    SugarNonBlockingUiNetworkObserver<LootBannerResponse, RefreshTokenMainRespone>(view as ProgressBar?, activity, handler) {
    val activity = activity
    /**
     * Only delegates to the base handling; this request adds no failure UI of its own.
     */
    override fun responseIsOkWithFailFromSugarServer(lootBannerResponse: LootBannerResponse?) {
        super.responseIsOkWithFailFromSugarServer(lootBannerResponse)
    }

    override fun responseIsOkWithSuccessFromSugarServer(lootBannerResponse: LootBannerResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(lootBannerResponse)
        // Only a non-null response whose statusId is 1 is published. Any other status is dropped,
        // and nothing is set while lootBannerLiveData is null.
        if (lootBannerResponse != null) {
            if (lootBannerResponse.statusId == 1)
                activity.lootBannerLiveData?.value = lootBannerResponse
        }
    }
}
