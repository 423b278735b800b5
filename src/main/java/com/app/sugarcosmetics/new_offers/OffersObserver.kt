/*
 * Reads the general offers reply and drives the offers page from it. On success it stores the
 * general offers, fills the other-offers list, hides the for-you section and the empty state, logs
 * the screen to both analytics trackers and stops the swipe spinner. A server failure shows the
 * empty state in place of the content. The failure, success and null handlers each clear the
 * shared OffersRefreshState flag and re-enable the swipe layout. loadingBeforeResponse reads that
 * flag to skip the loading display while a refresh runs. Every handler calls requireView, so the
 * fragment's view must still exist when the reply arrives.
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
import com.app.sugarcosmetics.entity.new_offer.ResponseDTO
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3

public class OffersObserver(private val offersFragment: OffersFragment, view: ProgressBar?, activity: FragmentActivity?,o: OffersHttpHandler):
    SugarNonBlockingUiNetworkObserver<ResponseDTO,RefreshTokenMainRespone>(view,activity as AppCompatActivity,o){
    override fun responseIsOkWithFailFromSugarServer(dto: ResponseDTO?) {
        super.responseIsOkWithFailFromSugarServer(dto)
        print("Failed")
        // Failure swaps the content layout for the empty-state layout.
        offersFragment.requireView().findViewById<LinearLayout>(R.id.layout_new_empty_state).visibility = View.VISIBLE
        offersFragment.requireView().findViewById<ConstraintLayout>(R.id.new_layout_content).visibility = View.GONE

         // Stopping the spinner and re-enabling the swipe layout lets the user pull again to
         // retry.
         offersFragment.isRefreshing = false
            offersFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).isRefreshing =
                false
            offersFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).isEnabled =
                true
        // Clearing the shared flag lets the next loadingBeforeResponse show the loading state
        // again.
        OffersRefreshState.refreshing = false
    }

    override fun loadingBeforeResponse() {
        // Only show the loading state when no refresh is already in progress.
        if(!OffersRefreshState.refreshing){
            super.loadingBeforeResponse()
        }
    }

    override fun responseIsOkWithSuccessFromSugarServer(dto: ResponseDTO?) {
        super.responseIsOkWithSuccessFromSugarServer(dto)

        println("Offers : $dto")
        // A null body or null general_offers list makes the !! throw here, before any view or flag
        // is updated.
        offersFragment.generalOffers = dto?.resbody?.general_offers!!;
        offersFragment.setupOtherOffersRecycler(offersFragment.generalOffers)
        // Only the other-offers section is shown, and the for-you content is hidden.
        offersFragment.requireView().findViewById<LinearLayoutCompat>(R.id.layout_other_offers).visibility =
            View.VISIBLE
        offersFragment.requireView().findViewById<ConstraintLayout>(R.id.layout_offers_for_you_content).visibility =
            View.GONE
        offersFragment.requireView().findViewById<LinearLayout>(R.id.layout_new_empty_state).visibility = View.GONE
        offersFragment.requireView().findViewById<ConstraintLayout>(R.id.new_layout_content).visibility = View.VISIBLE

        val size: Int = offersFragment.generalOffers.size - 1
        val generalOffersList: ArrayList<String> = ArrayList()
        val productIdList: ArrayList<String> = ArrayList()
        if (size >= 0) {
            for (i in 0..size) {
                generalOffersList.add("${offersFragment.generalOffers.get(i).title}")
                if (i==size){
                    break
                }
            }
        }

        // Logged after the list is set up; both trackers get 0 and the fragment's current
        // generalOffersPosition.
        AnalyticsTracker3.logOffersScreen(offersFragment.activity as AppCompatActivity,0,offersFragment.generalOffersPosition)
        AnalyticsTracker2.logOffersScreen(offersFragment.activity as AppCompatActivity,0,offersFragment.generalOffersPosition)

        // The fragment's isRefreshing ends true after a success and false after a failure or null
        // reply, while the swipe view's own spinner is stopped in all three cases.
        offersFragment.isRefreshing = true


            offersFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).isRefreshing =
                false
            offersFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).isEnabled =
                true

        OffersRefreshState.refreshing = false


    }

    /**
     * A null reply changes no layout visibility here; it only ends the refresh state and
     * re-enables the swipe.
     */
    override fun responseIsNull() {
        super.responseIsNull()
        offersFragment.isRefreshing = false
        offersFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).isRefreshing =
            false
        offersFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).isEnabled =
            true
        OffersRefreshState.refreshing = false
    }
}
