package com.app.sugarcosmetics.new_offers

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

public class CartQuantityHttpHandler(private val offersFragment: OffersFragment,private val quantity: CartQuantity,context: Context):
    SugarHttpHandler(context) {

    override fun execute() {
        val liveData = offersFragment.productScreenViewModel.updateCartQuantity(quantity)
        // Observed with the fragment's view lifecycle as owner, so the observer is removed
        // when the fragment's view is destroyed.
        liveData?.observe(offersFragment.viewLifecycleOwner,CartCountObserver(offersFragment,this, offersFragment.activity))
    }

    override fun onPreExecute() {

    }
}
