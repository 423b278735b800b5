/*
 * Sends the draft order through the fragment's analyticsTracker.placeCodOrder. It hands the live
 * reply to FreeDraftOrderObserver, observed for the fragment's lifecycle; if placeCodOrder returns
 * null, nothing is observed.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class FreeDraftOrderHandler(
    private val fragment: CartFragment,
    private val draftOrder: DraftOrder,
    context: Context) : SugarHttpHandler(context) {

    override fun execute() {
        fragment.analyticsTracker.placeCodOrder(draftOrder)?.observe(fragment,
            FreeDraftOrderObserver(this,fragment, fragment.requireActivity()))
    }
}
