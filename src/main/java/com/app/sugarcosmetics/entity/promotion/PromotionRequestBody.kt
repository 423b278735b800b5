/*
 * Request body carrying a single code string. It is not Parcelable.
 */
package com.app.sugarcosmetics.entity.promotion

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class PromotionRequestBody(
    var code: String? = null
) : SugarRequest()
