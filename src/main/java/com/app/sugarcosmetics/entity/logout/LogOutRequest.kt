package com.app.sugarcosmetics.entity.logout

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class LogOutRequest(
    var token: String? = null
) : SugarRequest()
