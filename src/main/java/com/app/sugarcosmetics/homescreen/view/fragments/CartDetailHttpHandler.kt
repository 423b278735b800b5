package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class CartDetailHttpHandler : SugarHttpHandler() {



    /**
     * Must be assigned before execute(); reading an unset lateinit property throws.
     */
    lateinit var fragment: CartFragment
    override fun execute() {

        // A fresh observer is attached per call and tied to the view lifecycle. If cartDetail
        // returns null, nothing is observed and no outcome handler runs.
        fragment.paymentHelper.updateCart(CartQuantity())?.observe(
            fragment.viewLifecycleOwner, CartDetailObserver(
                this, fragment, fragment.view?.findViewById(R.id.progressBar),
                fragment.activity
            )
        )


    }

}
