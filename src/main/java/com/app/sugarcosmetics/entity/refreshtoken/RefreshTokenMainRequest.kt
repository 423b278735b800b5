/*
 * Request carrying a user id and a refresh_token, both nullable strings.
 */
package com.app.sugarcosmetics.entity.refreshtoken

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class RefreshTokenMainRequest(
    var userId: String? = null,
    var refresh_token: String? = null
) : SugarRequest()
