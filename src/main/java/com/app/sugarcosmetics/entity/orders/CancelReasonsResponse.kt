/*
 * Carries an optional list of cancellation reasons and a mutable status for the UI.
 */
package com.app.sugarcosmetics.entity.orders

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CancelReasonsResponse(
        val resbody : ArrayList<Reason>? = null,
        var statusForUI: Constants.Status? = null
):SugarResponse()
