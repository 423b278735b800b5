/*
 * Request body carrying one restore_id string, which is null by default.
 */
package com.app.sugarcosmetics.entity.freshchat

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class FreshChatRequest(
    var restore_id: String? = null
) : SugarRequest()
