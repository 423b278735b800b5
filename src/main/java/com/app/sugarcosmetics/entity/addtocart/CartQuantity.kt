package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class CartQuantity(
    var deviceId: String? = null
) : SugarRequest()
