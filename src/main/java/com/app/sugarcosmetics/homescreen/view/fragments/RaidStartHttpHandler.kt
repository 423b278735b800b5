/*
 * Requests the loot timer for the signed-in customer and routes the reply to RaidStartObserver on
 * the activity's lifecycle. The request is sent only when a customer id exists; otherwise execute
 * does nothing.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import session.UserSession
import java.util.HashMap

class RaidStartHttpHandler(
    private val fragment: HomeFragment_V2, context: Context
) :
    SugarHttpHandler(context) {
    override fun execute() {
        val customData = UserSession.getCustomerId()
        if (customData != null) {
            // Both ids are sent as strings under the keys customer_id and device_id.
            val map: HashMap<String, String> = HashMap()
            map["customer_id"] = customData.toString()
            map["device_id"] = UserSession.getDeviceId(fragment.requireContext()).toString()
            // A null LiveData from the view model means no observer is attached.
            fragment.orderViewModel.fetchLootTimer(map)?.observe(
                fragment.requireActivity(), RaidStartObserver(
                    this,
                    fragment,
                    fragment.requireActivity(),
                )
            )
        }
    }
}
