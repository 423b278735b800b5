package com.app.sugarcosmetics.new_offers

import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

public class OffersHttpHandler(private val offersFragment: OffersFragment,activity:FragmentActivity?):
    SugarHttpHandler(activity as AppCompatActivity, R.id.new_offer_layout) {

    override fun execute() {
        val offers = offersFragment.cartViewModel.loadOffers()
        // If fetchOffers returns null, nothing is observed, so none of the callbacks run,
        // including the refresh reset.
        offers?.observe(offersFragment.activity as AppCompatActivity,OffersObserver(offersFragment,offersFragment.view?.findViewById<ProgressBar>(
            R.id.new_offer_page_Progress_bar),offersFragment.activity,this))
    }

}
