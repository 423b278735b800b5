package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import app.payment.ui.SavedCardsAdapter

class DeleteTokensHttpHandler(
    private val activity: RazorPayActivityNew,
    private val token:String,
    private val adapter: SavedCardsAdapter?
) : SugarHttpHandler() {
    
    /**
     * Deletes the saved card of the token; the observer replaces the adapter's methods with the
     * cards the reply still lists.
     */
    override fun execute() {
        activity.paymentViewModel.deleteCard(FetchCardRequest(token))
            ?.observe(activity, DeleteTokensObserver(activity,this,adapter))    
    }
}
