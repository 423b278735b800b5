package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartSugarHttpHandler(
    private val homeFragment: HomeFragment_V2, context: Context
) : SugarHttpHandler(context, R.id.fragment_home) {


    override fun execute() {

        val cartQuantity = CartQuantity()

        // Bound to the view lifecycle, so callbacks stop with the view. If getCartDetails returns
        // null, nothing is observed.
        homeFragment.getCartViewModel().getCartDetails(cartQuantity)?.observe(
            homeFragment.viewLifecycleOwner, CartDetailObserver(
                this, homeFragment, homeFragment.view?.findViewById(R.id.progressBar),
                homeFragment.activity
            )
        )
    }
}
