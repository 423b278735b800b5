/*
 * Rebuilds the saved-card list after a delete. The server reply lists the cards that remain.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import app.payment.ui.SavedCardsAdapter

class DeleteTokensObserver(
    activity: RazorPayActivityNew,
    handler: DeleteTokensHttpHandler,
    private val adapter: SavedCardsAdapter?
) : SugarBlockingUiNetworkObserver<DeleteCardResponse?, RefreshTokenMainRespone?>(activity, handler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: DeleteCardResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val items = response?.resbody?.items
        // Stays null when the reply has no items. The adapter is then cleared and left empty.
        var cards:MutableList<ChildrensForMethods>? = null
        items?.let {
             cards = mutableListOf()
            for (i in it) {
                // Only the token (fourth argument), last4 (fifth) and network (ninth) are filled
                // in; every other field is null.
                val card = ChildrensForMethods(null, null, null, i.token, i.card?.last4, null, null, null, i.card?.network)
                // The smart cast cannot see into the captured var, so !! is used. The var was
                // assigned a new list just above.
                cards!!.add(card)
            }
        }

        adapter?.methods?.clear()
        cards?.let { adapter?.methods?.addAll(it) }
        adapter?.notifyDataSetChanged()
        cards?.size
        
    }
}
