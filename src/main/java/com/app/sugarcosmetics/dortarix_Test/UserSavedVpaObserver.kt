/*
 * Handles the reply to the saved-VPA lookup. A null response shows a short toast. A success with a
 * non-empty resbody publishes the list and sets the hide-other-payments value to false. Neither
 * override calls its super method, so these two cases replace the base class's handling.
 */
package com.app.sugarcosmetics.dortarix_Test

import android.widget.Toast

import com.app.sugarcosmetics.entity.placedorder.JustPayResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class UserSavedVpaObserver(
    private val activity: DortaRixPaymentActivity, handler: UserSavedVpaHandler
) : SugarNonBlockingUiNetworkObserver<JustPayResponse, RefreshTokenMainRespone>(
    null,
    activity,
    handler
) {

    override fun responseIsNull() {
        Toast.makeText(
            activity,
            "Something went wrong :/, Please try again later",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun responseIsOkWithSuccessFromSugarServer(data: JustPayResponse?) {
        println("GetUserSavedDortaRixVPA: $data")
        // A null or empty resbody changes nothing, so the other payment options keep whatever
        // visibility they already had.
        if (null != data && data.resbody?.isNotEmpty() == true) {
            // The !! holds because the condition above has just shown that resbody is non-null and
            // not empty.
            DortaRixPaymentActivity.viewModelOf(activity).publishVpaList(data.resbody!!)
            DortaRixPaymentActivity.hideOtherPaymentsOf(activity).value = false
        }
    }
}
