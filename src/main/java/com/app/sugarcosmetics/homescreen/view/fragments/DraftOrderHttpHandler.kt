/*
 * Sends a draft order through the fragment's home view model and watches the reply with a nested
 * observer tied to the activity's lifecycle. The handler passes itself into the observer, so the
 * base observer keeps a handle to the request that produced the reply. A successful reply gets
 * only the base handling; a failed one also shows the server message as a toast.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import toast.ToastHelper

class DraftOrderHttpHandler(
    var fragment: HomeFragment_V2,
    var draftOrder: DraftOrder,
) : SugarHttpHandler() {

    override fun execute() {
        // If the view model returns null, nothing is observed. Because the observer is bound to
        // the activity and not the fragment view, it stays active as long as the activity does.
        fragment.homeViewModel.createDraftOrder(draftOrder)?.observe(
            fragment.requireActivity(), DraftOrderObserver(
                this, fragment, fragment.requireActivity()
            )
        )
    }

    /**
     * Null is passed for the progress view, so no progress bar is tied to this request.
     */
    class DraftOrderObserver(
        handler: DraftOrderHttpHandler, private val fragment: HomeFragment_V2,activity: FragmentActivity
    ) : SugarNonBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(
        null,
        activity as AppCompatActivity,
        handler
    ) {
        override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(response)
        }

        override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailsResponse?) {
            super.responseIsOkWithFailFromSugarServer(response)
            fragment.requireActivity()?.let {
                ToastHelper(it as AppCompatActivity).show(
                    response?.message.toString()
                )
            }
        }
    }
}
