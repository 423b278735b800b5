/*
 * Observes the loot banner response and publishes it to the fragment's lootBannerLiveData only
 * when the server reports success and statusId is 1; server failures get only the superclass
 * handling.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * The progress bar cast accepts null, but the activity must be a non-null AppCompatActivity.
 */
class LootBannerStatusObserver(
    handler: LootBannerStatusHttpHandler,
    private val homeFragment: HomeFragment_V2,
    progressBar: View?,
    activity: FragmentActivity?,
) : SugarNonBlockingUiNetworkObserver<LootBannerResponse, RefreshTokenMainRespone>(
    progressBar as ProgressBar?, activity as AppCompatActivity, handler
) {

    override fun responseIsOkWithFailFromSugarServer(response: LootBannerResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: LootBannerResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        response?.let {
            // A null statusId or any value other than 1 leaves the LiveData unchanged; statusId 0,
            // for example, is dropped.
            it.statusId?.let { status ->
                if (status == 1) {
                    // Safe call: if the fragment's lootBannerLiveData is null, the banner is not
                    // stored.
                    homeFragment.lootBannerLiveData?.value = it
                    println("Obj: $it")
                }
            }
        }
    }

}
