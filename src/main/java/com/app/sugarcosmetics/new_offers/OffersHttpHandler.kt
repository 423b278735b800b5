package com.app.sugarcosmetics.new_offers

import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import session.UserSession

public class OffersHttpHandler(private val offersFragment: OffersFragment,activity:FragmentActivity?):
    SugarHttpHandler(activity as AppCompatActivity, R.id.new_offer_layout) {

    override fun execute() {
        // A signed-in customer's reply is read with its for-you offers (OffersHttpObserver); a
        // guest's with the general offers only (OffersObserver).
        if (UserSession.isUserDataValid(offersFragment.activity)) {
            /**
             * Each call registers a new observer tied to the fragment view lifecycle. The fragment view must
             * exist, because requireView throws otherwise, and a null LiveData means nothing is observed.
             */
            offersFragment.cartViewModel.loadOffers()?.observe(
                offersFragment.viewLifecycleOwner, OffersHttpObserver(
                    this@OffersHttpHandler,
                    offersFragment,
                    offersFragment.requireView()
                        .findViewById(R.id.new_offer_page_Progress_bar),
                    offersFragment.activity
                )
            )
            return
        }
        val offers = offersFragment.cartViewModel.loadOffers()
        // If fetchOffers returns null, nothing is observed, so none of the callbacks run,
        // including the refresh reset.
        offers?.observe(offersFragment.viewLifecycleOwner,OffersObserver(offersFragment,offersFragment.view?.findViewById<ProgressBar>(
            R.id.new_offer_page_Progress_bar),offersFragment.activity,this))
    }

}
