/*
 * Turns the response into text for the view model's payment-method parser.
 */
package com.app.sugarcosmetics.dortarix_Test

import org.json.JSONObject

suspend fun storeJsonString(context: DortaRixPaymentActivity, response: JSONObject){
    context.getDortarixViewModel().parsePaymentMethods(response.toString())
}
