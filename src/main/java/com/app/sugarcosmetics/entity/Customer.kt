/*
 * Request carrying offset and limit, which Gson skips by default because both are @Transient.
 */
package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.sugar_customs.SugarRequest
import kotlinx.parcelize.Parcelize

@Parcelize
class Customer(
    @Transient var offset: String? = null,
    @Transient var limit: String? = null
):SugarRequest() {
}
