/*
 * Requests the loot timer for the signed-in user: execute sends customer_id and device_id through
 * the activity's raidViewModel and observes the result with RaidStartObserver. Without a user id,
 * or when fetchLootTimer returns null, nothing is sent or observed.
 */
package com.app.sugarcosmetics.MinuteLoot

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.loot.LootTimerResponse
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import session.UserSession

class RaidStartHandler(
    private val activity: MinuteLootStatusActivity
) : SugarHttpHandler(activity) {

    override fun execute() {
        val session = UserSession

        if (session.getUserId() != null) {
            val params = HashMap<String, String>()
            params.put("customer_id", session.getUserId().toString())
            params.put("device_id", session.getDeviceId(activity).toString())

            val responseResult: LiveData<LootTimerResponse>? =
                activity.raidViewModel.fetchLootTimer(params)

            if (responseResult != null) {
                responseResult.observe(activity,  RaidStartObserver(activity, this))
            }
        }
    }
}
