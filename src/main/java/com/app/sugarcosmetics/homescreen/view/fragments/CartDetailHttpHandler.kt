/*
 * Fetches the cart by sending an empty CartQuantity to paymentHelper.updateCart, and the
 * constructor used picks the observer. The no-argument form needs fragment assigned before execute
 * and reports through CartDetailObserver with the view's progress bar. The two-argument form gives
 * the activity and the cart holder id to the base and reports through CartDetailBlockingObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class CartDetailHttpHandler : SugarHttpHandler {

    lateinit var fragment: CartFragment

    /** Set by the second constructor: the reply goes to a blocking observer instead. */
    private var blocking = false

    constructor() : super()

    constructor(
        cartFragment: CartFragment,
        appCompatActivity: FragmentActivity?
    ) : super(appCompatActivity, R.id.fragment_cart_holder) {
        fragment = cartFragment
        blocking = true
    }

    override fun execute() {
        if (blocking) {
            val jsonBody = CartQuantity()
            // This is observed against the fragment itself, not its view lifecycle owner as in the
            // other path.
            fragment.paymentHelper.updateCart(jsonBody)?.observe(
                fragment,
                CartDetailBlockingObserver(
                    this,
                    fragment,
                    fragment.activity
                )
            )
            // Returning here keeps a second updateCart request from also being sent.
            return
        }

        fragment.paymentHelper.updateCart(CartQuantity())?.observe(
            fragment.viewLifecycleOwner, CartDetailObserver(
                this, fragment, fragment.view?.findViewById(R.id.progressBar),
                fragment.activity
            )
        )


    }

}
