/*
 * Sends a bag-quantity update through the fragment's product-screen view model and passes the
 * response to a CartQuantityObserver, which is given this handler, the fragment and its activity.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartQuantityHttpHandler(
    private val homeFragment: HomeFragment_V2,
    private val quantity: CartQuantity?,
    context: Context
) : SugarHttpHandler(context) {

    /**
     * Overridden with an empty body, so no pre-request step runs here.
     */
    override fun onPreExecute() {}

    override fun execute() {
        // A null quantity is replaced by a default CartQuantity, so the view model never receives
        // null.
        val liveData = homeFragment.getProductScreenViewModel().updateCartQuantity(quantity ?: CartQuantity())
        // A null LiveData means there is nothing to observe. Otherwise the fragment's view is the
        // lifecycle owner.
        if (liveData != null) {
            liveData.observe(
                homeFragment.viewLifecycleOwner, CartQuantityObserver(
                    this@CartQuantityHttpHandler, homeFragment, homeFragment.activity
                )
            )
        }
    }
}
