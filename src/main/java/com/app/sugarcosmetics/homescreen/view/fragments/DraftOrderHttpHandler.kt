package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Creates the draft order and routes the result to DraftOrderObserver, which reacts visibly only
 * on failure.
 */
class DraftOrderHttpHandler(
    var fragment: HomeFragment_V2,
    var draftOrder: DraftOrder,
) : SugarHttpHandler() {

    override fun execute() {
        fragment.homeViewModel.createDraftOrder(draftOrder)?.observe(
            fragment.requireActivity(), DraftOrderObserver(
                this, fragment, fragment.requireActivity()
            )
        )
    }
}
