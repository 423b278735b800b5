/*
 * Decides the outcome of payment signature verification. A success response counts as paid only
 * when statusId is 1 and the order status is CHARGED; the checkout address is then cleared and a
 * successful status is shown. Every other case toasts "Transaction failed".
 */
package com.app.sugarcosmetics.dortarix_Test

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import app.session.SugarPreferences
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class VerifySignatureObserver(private val activity: DortaRixStatusActivity, handler: VerifySignatureHttpHandler) : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(activity, handler) {

    override fun responseIsOkWithSuccessFromSugarServer(albums: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(albums)
        val bundle = Bundle()
        // A null response fails the first test. A status other than CHARGED, including a null one,
        // also goes to the failure branch, because equals on a null String? returns false.
        if (albums?.statusId==1 && albums.resbody?.order_status?.status.equals("CHARGED")) {
            //success
            println("OrderVerifyCall Success: $albums")
            bundle.putParcelable(Constants.Bundle.placedOrder, albums)
            SugarPreferences.clearCheckOutAddress(activity)
            DortaRixStatusActivity.showStatusFromCallback(activity, true,bundle)
        } else {
            println("OrderVerifyCall Failed: $albums")
            Toast.makeText(activity.applicationContext, "Transaction failed", Toast.LENGTH_LONG).show()
            // The failure status is reported with an empty bundle.
            DortaRixStatusActivity.showStatusFromCallback(activity, false,bundle)

        }
    }

    override fun responseIsOkWithFailFromSugarServer_V1(albums: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithFailFromSugarServer_V1(albums)
        println("OrderVerifyCall Failed1 : $albums")
        Toast.makeText(activity.applicationContext, "Transaction failed", Toast.LENGTH_LONG).show()
        activity.finish()
    }

    override fun responseIsNull() {
        println("OrderVerifyCall Failed1")
        Toast.makeText(activity.applicationContext, "Transaction failed", Toast.LENGTH_LONG).show()
        // Only this null-response path sets RESULT_OK before finishing, and it skips the base
        // handling. The V1 failure path finishes without setting a result.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
