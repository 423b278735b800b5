/*
 * Request body carrying fcm_token, which is null when built without arguments.
 */
package com.app.sugarcosmetics.entity.firebase

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class FirebaseToken(
    var fcm_token: String? = null
) : SugarRequest()
