/*
 * Handles the placed-order response. Every callback first runs the base blocking observer, which
 * was created with the tag "draftOrder". On success, a completed purchase is logged and the whole
 * response is packed under the placedOrder key. The user is then sent either to
 * MinuteLootStatusActivity or to the order-placed screen, depending on a feature flag. On failure,
 * the server message is shown as a toast.
 */
package com.app.sugarcosmetics.cartscreen2

import android.content.Intent
import android.os.Bundle
import analytics.AnalyticsTracker
import app.base.FeatureFlags
import app.navigation.Navigator
import com.app.sugarcosmetics.MinuteLoot.MinuteLootStatusActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

class PlacedOrderDetailsObserver(
        private val cartActivityAppV2: CartActivityV2,
        placedOrderDetailsHandler: PlacedOrderDetailsHandler
) : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(
        cartActivityAppV2,
        placedOrderDetailsHandler,
        "draftOrder"
) {
    override fun responseIsOkWithSuccessFromSugarServer(body: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(body)
        // The purchase is logged before any navigation, and it is logged even when body is null.
        AnalyticsTracker.logPurchaseCompleted(cartActivityAppV2)
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.placedOrder, body)
        // Only an explicit true from isMinuteLootEnabled opens the loot status screen; null or
        // false falls back to Navigator.openOrderPlaced.
        if(FeatureFlags.isMinuteLootEnabled()==true){
            val intent = Intent(cartActivityAppV2, MinuteLootStatusActivity::class.java)
            // The loot screen gets the same placedOrder bundle as the order-placed screen, plus a
            // lootContentType extra.
            intent.putExtras(bundle)
            intent.putExtra(Constants.Intent.lootContentType,"8")
            cartActivityAppV2.startActivity(intent)
        }else{
            Navigator.openOrderPlaced(
                    cartActivityAppV2, bundle
            )
        }
    }

    override fun responseIsOkWithFailFromSugarServer(body: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithFailFromSugarServer(body)
        ToastHelper(cartActivityAppV2).show(body?.message.toString())
    }

    /**
     * Only delegates to the base handling; this class adds nothing for the out-of-range quantity
     * case.
     */
    override fun responseIsOkWithCartQuantityIsOutOfRange(body: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(body)
    }
}
