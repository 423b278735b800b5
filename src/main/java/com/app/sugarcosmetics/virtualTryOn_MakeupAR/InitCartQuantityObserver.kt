/*
 * Observes the cart-count response for InitCartQuantityHandler and feeds resbody.cartCount into
 * the activity's bag badge. None of its overrides call the base SugarBlockingUiNetworkObserver
 * versions, so they replace the base handling for each case.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.appbar.AppBarLayout

/**
 * Updates the bag badge from the cart count; loading, token failure and null
 * responses are ignored so the request runs silently.
 */

class InitCartQuantityObserver(private val activity: VTOShadesMakeupARActivity, handler: InitCartQuantityHandler)
    : SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(
    activity,
    handler
)


 {

     override fun loadingBeforeResponse() {
     }

     override fun responseIsNull() {
     }

    override fun responseIsFailForToken() {
    }

     /**
      * A failure reported by the server first expands the app_bar, then still updates the badge
      * from any cartCount present.
      */
     override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
         activity.findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true);
         val value = reponse?.resbody?.cartCount
         activity.updateBagBadge(value?.toDouble())
     }

    override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
        val value = reponse?.resbody?.cartCount
        // A missing resbody or cartCount passes null to updateBagBadge.
        activity.updateBagBadge(value?.toDouble())
    }

}
