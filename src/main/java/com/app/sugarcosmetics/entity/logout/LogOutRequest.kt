/*
 * Sends a token and refresh_token pair as a SugarRequest body.
 */
package com.app.sugarcosmetics.entity.logout

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class LogOutRequest(
    var token: String? = null,
    var refresh_token: String? = null
) : SugarRequest()
