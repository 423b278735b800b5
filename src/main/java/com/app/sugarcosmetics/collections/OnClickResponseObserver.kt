/*
 * Observes the bulk buy response using the blocking-UI base observer, adding no behaviour of its
 * own.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/*We are waiting for response of OnClickResponseObserver*/
class OnClickResponseObserver(activity: CollectionActivityV2, httpHandler: OnClickHttpHandler?) :
    SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone?>(
        activity, httpHandler
    ) {
    /**
     * Only forwards to the base class, so success handling is whatever
     * SugarBlockingUiNetworkObserver does.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
    }
}
