/*
 * Publishes a successful loot banner response to the activity's lootBannerLiveData, handing the
 * progress bar and http handler to the non-blocking base observer.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import android.widget.ProgressBar
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * The View is cast to ProgressBar?; a null view passes through, but a non-null view of another
 * type throws ClassCastException.
 */
class LootBannerObserver(
    private val activity: CollectionActivityV2, httpHandler: LootBannerHttpHandler?,
    progressBar: View?,
) : SugarNonBlockingUiNetworkObserver<LootBannerResponse, RefreshTokenMainRespone>(
    progressBar as ProgressBar?,
    activity, httpHandler
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: LootBannerResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Only statusId 1 updates the LiveData; any other status, or a null response, leaves the
        // current banner as it was.
        if (response?.statusId == 1) {
            // If lootBannerLiveData is null, the assignment is skipped.
            activity.lootBannerLiveData?.value = response
        }
    }

    override fun responseIsOkWithFailFromSugarServer(response: LootBannerResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
    }

}
