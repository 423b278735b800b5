/*
 * The common response envelope: responseCode holds the HTTP code and statusId holds the server
 * outcome.
 */
package com.app.sugarcosmetics.sugar_customs

open class SugarResponse(
    var responseCode: Int? = null,
    var statusId: Int? = null,
    var message: String? = null,
    var pdp_deliveryDate_messageV2: String? = null,
    var statusCode: String? = null
)
