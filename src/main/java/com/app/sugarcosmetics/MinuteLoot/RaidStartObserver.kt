/*
 * Reacts to the loot-timer response requested by RaidStartHandler. Only statusId 1 starts the
 * raid: it creates the free draft order, records analytics, stores the raid times in FeatureFlags,
 * schedules CountdownScheduler and calls openHomeScreenNewTask. Any other status does nothing
 * beyond the base class.
 */
package com.app.sugarcosmetics.MinuteLoot

import com.app.sugarcosmetics.entity.loot.LootTimerResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import session.UserSession
import app.base.FeatureFlags
import countdown.CountdownScheduler
import analytics.AnalyticsTracker3
import app.navigation.Navigator

class RaidStartObserver(
    private val activity: MinuteLootStatusActivity,
    h: RaidStartHandler,

) :
    SugarBlockingUiNetworkObserver<LootTimerResponse, RefreshTokenMainRespone>(activity, h, "MinuteLootTimer") {
    override fun responseIsOkWithSuccessFromSugarServer(response: LootTimerResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        if(response != null && response?.statusId != null && response?.statusId == 1) {
            activity.createLootDraftOrder()
            AnalyticsTracker3.trackRaidStart(UserSession.getUserId())
            FeatureFlags.setRaidStarted(true)
            FeatureFlags.setDeviceId(UserSession.getDeviceId(activity))
            FeatureFlags.setCurrentTime(response.resbody?.current_time)
            FeatureFlags.setStartTime(response.resbody?.start_time)
            FeatureFlags.setEndTime(response.resbody?.end_time)

            if(response.resbody?.current_time != null && response.resbody?.end_time != null) {
                // Remaining time is end minus current. Example: end 500,000 and current 440,000
                // give 60,000, scheduled with a 1000 step. Without either value the other flags
                // are still set, but nothing is scheduled.
                FeatureFlags.setRemainingTime(response.resbody?.end_time!! - response.resbody?.current_time!!)
                CountdownScheduler
                    .schedule(response.resbody?.end_time!! - response.resbody?.current_time!!, 1000L)

            }
            Navigator.openHomeScreenNewTask(activity)
        }
    }

    override fun responseIsOkWithFailFromSugarServer() {
        super.responseIsOkWithFailFromSugarServer()

    }
}
