/*
 * Passes a JSON response to the Dortarix view model's UPI-app parser.
 */
package com.app.sugarcosmetics.dortarix_Test

import org.json.JSONObject

suspend fun storeJsonObject(context: DortaRixPaymentActivity, response: JSONObject){
    context.getDortarixViewModel().parseUpiApps(response)
}
