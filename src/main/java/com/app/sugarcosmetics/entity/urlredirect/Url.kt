/*
 * Request body with one nullable URL; the home tab builds it for redirects.
 */
package com.app.sugarcosmetics.entity.urlredirect

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class Url(
    var url: String? = null
) : SugarRequest()
