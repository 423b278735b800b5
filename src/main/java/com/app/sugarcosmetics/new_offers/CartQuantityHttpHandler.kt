package com.app.sugarcosmetics.new_offers

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

public class CartQuantityHttpHandler(private val offersFragment: OffersFragment,private val quantity: CartQuantity,context: Context):
    SugarHttpHandler(context) {

    override fun execute() {
        val liveData = offersFragment.productScreenViewModel.updateCartQuantity(quantity)
        // Observed with the activity as lifecycle owner, so the observer lives as long as the
        // activity, not the fragment's view.
        liveData?.observe(offersFragment.activity as AppCompatActivity,CartCountObserver(offersFragment,this, offersFragment.activity))
    }

    override fun onPreExecute() {

    }
}
