/*
 * Gathers the reward data: level, totals and contact strings, one Current_rewards, lists of
 * Upcoming_rewards and Order_history, and a Status; @Parcelize parcels the nested objects and
 * lists with it.
 */
package com.app.sugarcosmetics.entity.loyality

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RewardResbody(
    var call: String? = null,
    var level: Long? = null,
    var terms: String? = null,
    var total_amt: Double? = null,
    var mail: String? = null,
    var current_rewards: Current_rewards? = null,
    var upcoming_rewards: ArrayList<Upcoming_rewards>? = null,
    var order_history: ArrayList<Order_history>? = null,
    var status: Status? = null
) : Parcelable
