/*
 * Starts the loot raid countdown when the loot timer request succeeds. With status 1 and both
 * current and end times present, it stores the raid state, device id and times in FeatureFlags,
 * schedules a countdown for the remaining time and refreshes the fragment's loot banner. Loot data
 * is observed only while the streaming view is hidden. Any other status, or a missing current or
 * end time, leaves all of this state untouched.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.loot.LootTimerResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import countdown.CountdownScheduler
import app.base.FeatureFlags
import session.UserSession

class RaidStartObserver(
    handler: RaidStartHttpHandler, private val fragment: HomeFragment_V2,activity: FragmentActivity
) : SugarNonBlockingUiNetworkObserver<LootTimerResponse, RefreshTokenMainRespone>(
    null,
    activity as AppCompatActivity,
    handler
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: LootTimerResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        if (response?.statusId == 1) {
            println("Start Raid Called")
            if (response.resbody?.current_time != null && response.resbody.end_time != null) {
                FeatureFlags.setRaidActive(true)
                FeatureFlags.setDeviceId(UserSession.getDeviceId(fragment.requireContext()))
                FeatureFlags.setCurrentTime(response.resbody.current_time)
                FeatureFlags.setStartTime(response.resbody.start_time)
                FeatureFlags.setEndTime(response.resbody.end_time)
                // The remaining time is the server's end time minus its current time. For example,
                // end 160000 and current 100000 leave 60000, which is counted down in steps of
                // 1000.
                val endTime = response.resbody.end_time!! - response.resbody.current_time!!
                FeatureFlags.setRemainingMillis(endTime)
                CountdownScheduler.schedule(endTime, 1000)
                fragment.refreshLootBanner()

                if (!fragment.isStreamingVisible) {
                    fragment.observeLootData()
                }
            }
        }
    }

    override fun responseIsOkWithFailFromSugarServer(response: LootTimerResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
    }
}
