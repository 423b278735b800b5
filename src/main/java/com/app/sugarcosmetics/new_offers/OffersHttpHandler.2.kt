package com.app.sugarcosmetics.new_offers

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class OffersHttpHandler(
	private val offersFragment: OffersFragment,
	fragmentActivity: FragmentActivity
) :
	SugarHttpHandler(
		fragmentActivity, R.id.new_offer_layout
	) {
	/**
	 * Each call registers a new observer tied to the activity lifecycle. The fragment view must
	 * exist, because requireView throws otherwise, and a null LiveData means nothing is observed.
	 */
	override fun execute() {

		offersFragment.cartViewModel.offersResponse()?.observe(
			offersFragment.activity as AppCompatActivity, OffersHttpObserver(
				this@OffersHttpHandler,
				offersFragment,
				offersFragment.requireView()
					.findViewById(R.id.new_offer_page_Progress_bar),
				offersFragment.activity
			)
		)
	}

}
