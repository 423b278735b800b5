/*
 * Reacts to the offers network request by switching the fragment between shimmer loading, empty
 * state and content, and by filling the for-you and general offer lists. The failure, success and
 * null-response handlers each call the superclass first, then reset the swipe-to-refresh control
 * and clear the shared OffersRefreshState.refreshing flag. loadingBeforeResponse shows the shimmer
 * only while that flag is false, so a pull-to-refresh keeps the current content on screen. Every
 * handler reaches views through requireView, so the fragment's view must exist when a callback
 * runs.
 */
package com.app.sugarcosmetics.new_offers

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.new_offer.ForYouDTO
import com.app.sugarcosmetics.entity.new_offer.GeneralOffersDTO
import com.app.sugarcosmetics.entity.new_offer.ResponseDTO
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.facebook.shimmer.ShimmerFrameLayout

import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3

/**
 * The progress view and activity are cast to ProgressBar and AppCompatActivity for the superclass,
 * so the objects passed in must be of those types.
 */
class OffersHttpObserver(
	sugarHttpHandler: OffersHttpHandler,
	private val offersFragment: OffersFragment,
	sugarProgressBarView: View, sugarFragmentActivity: FragmentActivity?
) :
	SugarNonBlockingUiNetworkObserver<ResponseDTO, RefreshTokenMainRespone>(
		sugarProgressBarView as ProgressBar,
		sugarFragmentActivity as AppCompatActivity,
		sugarHttpHandler
	) {

	/**
	 * A server-side failure hides the shimmer and the content and shows the empty state layout.
	 */
	override fun responseIsOkWithFailFromSugarServer(dtoBody: ResponseDTO?) {

		super.responseIsOkWithFailFromSugarServer(dtoBody)
		offersFragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_offer_container).setVisibility(View.GONE)
		offersFragment.requireView().findViewById<LinearLayout>(R.id.layout_new_empty_state).setVisibility(View.VISIBLE)
		offersFragment.requireView().findViewById<ConstraintLayout>(R.id.new_layout_content).setVisibility(View.GONE)
		// Marks refreshing false, stops the spinner and re-enables swiping so the user can pull to
		// try again.
		offersFragment.isRefreshing = false
		offersFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).setRefreshing(false)
		offersFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).isEnabled = true
		OffersRefreshState.refreshing = false
	}

	override fun responseIsOkWithSuccessFromSugarServer(dtoBody: ResponseDTO?) {

		super.responseIsOkWithSuccessFromSugarServer(dtoBody)
		offersFragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_offer_container).setVisibility(View.GONE)
		offersFragment.requireView().findViewById<ConstraintLayout>(R.id.new_layout_content).setVisibility(View.VISIBLE)
		offersFragment.requireView().findViewById<LinearLayout>(R.id.layout_new_empty_state).setVisibility(View.GONE)
		println("Offers : "+dtoBody)

		// Both lists replace the fragment's previous offers, and the casts require the response to
		// carry ArrayList instances.
		offersFragment.forYouOffers = dtoBody?.resbody?.for_you as ArrayList<ForYouDTO>
		offersFragment.generalOffers = dtoBody?.resbody?.general_offers as ArrayList<GeneralOffersDTO>

		// With no personal offers, only the general list is shown and the for-you content is
		// hidden.
		if(offersFragment.forYouOffers.isEmpty()){
			offersFragment.forYouPosition=0
			offersFragment.requireView().findViewById<LinearLayoutCompat>(R.id.layout_other_offers).setVisibility(View.VISIBLE)

			offersFragment.setupOtherOffersRecycler(offersFragment.generalOffers)

			offersFragment.requireView().findViewById<ConstraintLayout>(R.id.layout_offers_for_you_content).setVisibility(View.GONE)
		} else {


			offersFragment.requireView().findViewById<LinearLayoutCompat>(R.id.layout_other_offers).setVisibility(View.VISIBLE)
			offersFragment.requireView().findViewById<LinearLayoutCompat>(R.id.layout_offers_for_you).setVisibility(View.VISIBLE)
			offersFragment.requireView().findViewById<ConstraintLayout>(R.id.layout_offers_for_you_content).setVisibility(View.VISIBLE)

			offersFragment.setupForYouRecycler(offersFragment.forYouOffers)

			offersFragment.setupOtherOffersRecycler(offersFragment.generalOffers)

			offersFragment.requireView().findViewById<LinearLayout>(R.id.layout_new_empty_state).setVisibility(View.GONE)
		}

		// The counts used for analytics are the list sizes; for example, 3 personal and 5 general
		// offers give 3 and 5.
		offersFragment.forYouPosition = offersFragment.forYouOffers.size
		println("personal offers"+offersFragment.forYouPosition)
		
		offersFragment.generalOffersPosition = offersFragment.generalOffers.size
		println("general offers"+offersFragment.generalOffersPosition)
		
		// These are the last indices for the title loops; an empty list gives -1, so 0..-1 runs no
		// iterations.
		val forYouCount = offersFragment.forYouOffers.size - 1
		val generalCount = offersFragment.generalOffers.size - 1
		
		val forYouInt = ArrayList<String>()
		val generalInt = ArrayList<String>()
		
		for (i in 0..forYouCount) {
			forYouInt.add("${offersFragment.forYouOffers[i].title}")
		}
		for (j in 0..generalCount) {
			generalInt.add("${offersFragment.generalOffers[j].title}")
		}

		// Both trackers receive the same two counts, so they report the same numbers for a given
		// response.
		AnalyticsTracker3.trackOffersViewed(
			offersFragment.activity as AppCompatActivity,
			offersFragment.forYouPosition,
			offersFragment.generalOffersPosition
		)
		AnalyticsTracker2.trackOffersListed(
			offersFragment.activity as AppCompatActivity,
			offersFragment.forYouPosition,
			offersFragment.generalOffersPosition
		)

		// Unlike the failure and null paths, success sets isRefreshing to true while still
		// stopping the spinner.
		offersFragment.isRefreshing = true;
		offersFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).setRefreshing(false)
		offersFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).isEnabled = true
		OffersRefreshState.refreshing = false
	}

	/**
	 * Skips the shimmer during a user refresh so the existing content stays visible.
	 */
	override fun loadingBeforeResponse() {
		if (!OffersRefreshState.refreshing) {
			offersFragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_offer_container).setVisibility(View.VISIBLE)
		}
	}

	/**
	 * This override changes no layout visibility; it only resets the refresh controls and the
	 * shared flag.
	 */
	override fun responseIsNull() {
		super.responseIsNull()
		offersFragment.isRefreshing = false;
		offersFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).setRefreshing(false)
		offersFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).isEnabled = true
		OffersRefreshState.refreshing = false
	}

}
