/*
 * Handles the loot banner reply. A success with status id 1 cancels any running loot countdown
 * timer and then publishes the response to the fragment's loot banner LiveData. Failures get only
 * the base class handling.
 */
package com.app.sugarcosmetics.new_offers

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import android.widget.ProgressBar
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

public class LootBannerObserver(private val offersFragment: OffersFragment, view: ProgressBar?, activity: FragmentActivity?, lootBannerHttpHandler: LootBannerHttpHandler):
    SugarNonBlockingUiNetworkObserver<LootBannerResponse,RefreshTokenMainRespone>(view, activity as AppCompatActivity, lootBannerHttpHandler){

    /**
     * Adds nothing beyond the base class handling.
     */
    override fun responseIsOkWithFailFromSugarServer(reponse: LootBannerResponse?) {
        super.responseIsOkWithFailFromSugarServer(reponse)
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: LootBannerResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val lootBannerResponse = response
        // Any other status id, or a null response, leaves both the timer and the LiveData
        // untouched.
        if(lootBannerResponse != null && lootBannerResponse.statusId == 1){
            if(offersFragment.lootCountDownTimer!=null){
                offersFragment.lootCountDownTimer?.cancel()
            }
            // LiveData.setValue must run on the main thread; a null lootBannerLiveData drops the
            // update silently.
            offersFragment.lootBannerLiveData?.setValue(lootBannerResponse)
        }
    }
}
