/*
 * Request carrying the list of OutOfStockProduct entries to send for removal.
 */
package com.app.sugarcosmetics.entity.removeOOS

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class RemoveOOS(
    var products: ArrayList<OutOfStockProduct>? = null
) : SugarRequest()
