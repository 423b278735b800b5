/*
 * Carries title, handle, product_id, email and variant_title as a SugarRequest, all nullable.
 */
package com.app.sugarcosmetics.entity.notifyme

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class NotifyProduct(
    var title: String? = null,
    var handle: String? = null,
    var product_id: Long? = null,
    var email: String? = null,
    var variant_title: String? = null
) : SugarRequest()
