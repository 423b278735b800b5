/*
 * Request body holding a record id, a user id and a VPA string, each optional.
 */
package com.app.sugarcosmetics.entity.placedorder

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class DeleteVpa(
    var id: Long? = null,
    var userId: String? = null,
    var vpa: String? = null
) : SugarRequest()
