/*
 * Request carrying the Long id of the address to delete.
 */
package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class DeleteAddress(
    var address_id: Long? = null
) : SugarRequest()
