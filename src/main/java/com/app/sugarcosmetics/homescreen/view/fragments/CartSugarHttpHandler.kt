/*
 * Requests a cart update with a default CartQuantity through a CartQueryViewModel scoped to the
 * home fragment, and hands the result to a CartObserver with the fragment's progress bar and
 * activity.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.cart3.CartQueryViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartSugarHttpHandler(
    private val homeFragment: HomeFragment_V2, context: Context
) : SugarHttpHandler(context, R.id.fragment_home) {


    /**
     * requireView and requireActivity throw if the fragment has no view or activity, so this must
     * run while the view exists.
     */
    override fun execute() {

        // A new default CartQuantity on each call; no quantity is read from the fragment.
        val cartQuantity = CartQuantity()

        // Bound to the view lifecycle, so callbacks stop with the view.
        ViewModelProvider(homeFragment).get(CartQueryViewModel::class.java).updateCart(cartQuantity).observe(
            homeFragment.viewLifecycleOwner, CartObserver(
                this, homeFragment, homeFragment.requireView().findViewById(R.id.progressBar),
                homeFragment.requireActivity()
            )
        )
    }
}
