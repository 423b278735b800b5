/*
 * Loads the cart bestsellers through the fragment's paymentHelper and observes them for the
 * fragment view's lifetime.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class BestsellerHttpHandler : SugarHttpHandler() {
    /**
     * Must be assigned before execute runs.
     */
    lateinit var fragment: CartFragment
    override fun execute() {
        fragment.paymentHelper.loadBestsellers()?.observe(
            fragment.viewLifecycleOwner, BestsellerObserver(
                sugarHTTPHandler = this,
                fragment,
                fragment.activity
                )
        )
    }

}
