/*
 * Handles the empty-search reply with no loading view, since null is passed as the progress bar,
 * and shows not-found results only for a success reply whose statusId is 1.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.search.EmptySearchResponse
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class EmptySearchObserver(
    private val activity: UpdateSearchScreenActivity,
    handler: EmptySearchHttpHandler,
) : SugarNonBlockingUiNetworkObserver<EmptySearchResponse, RefreshTokenMainRespone>(
    null,
    activity,
    handler,
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: EmptySearchResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Any other statusId, or a null response, gets only the base class handling.
        if (response?.statusId == 1) {
            println("Show Search $response")
            activity.showNotFoundResults(response)
        }
    }

    override fun responseIsOkWithFailFromSugarServer(response: EmptySearchResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
    }
}
