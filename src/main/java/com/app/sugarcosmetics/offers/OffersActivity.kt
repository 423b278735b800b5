/*
 * Shows a vertical list of offers fetched for the stored customer id, and opens an offer's deep
 * link when its row is tapped. onCreate sets up the toolbar, then calls fetchOffers. fetchOffers
 * wraps the view model request in a SugarHttpHandler and starts it at once. Its observer either
 * passes the response body to showOffers through the companion, or swaps the content for the
 * empty-state layout. showOffers installs the layout manager, a LastItemSpacing decoration and an
 * OffersAdapter given this activity.
 */
package com.app.sugarcosmetics.offers

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.offers.OfferResBody
import com.app.sugarcosmetics.entity.offers.Offers
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import kotlinx.android.synthetic.main.activity_offers.*
import app.navigation.Navigator
import offers2.OffersAdapter
import app.collection.LastItemSpacing
import offers2.OffersViewModel
import app.session.SugarPreferences

class OffersActivity :  SugarActivity(), View.OnClickListener {
    /**
     * Created lazily on first access, which happens inside the handler's execute, and scoped to
     * this activity.
     */
    val viewModel: OffersViewModel by lazy {
        ViewModelProviders.of(this).get(OffersViewModel::class.java)
    }

    companion object {
        /**
         * Static bridge used by the observer to pass a response body into showOffers; a null list
         * is passed through unchanged.
         */
        fun updateOffersList(activity: OffersActivity, result: ArrayList<OfferResBody>?) {
            activity.showOffers(result)
        }
    }
    fun showOffers(offerResBody: ArrayList<OfferResBody>?) {
        recycler_view_offers.layoutManager = LinearLayoutManager(this@OffersActivity, LinearLayoutManager.VERTICAL, false)
        // LastItemSpacing gets the index of the last row, so 5 offers give 4; a null list gives
        // null.
        recycler_view_offers.addItemDecoration(
            LastItemSpacing(
                offerResBody?.let {
                    it.size - 1
                })
        )
        recycler_view_offers.adapter =
                OffersAdapter(this@OffersActivity, offerResBody)
    }

    fun fetchOffers(userName: String?){
        val activity=this@OffersActivity
        // start() at the end of fetchOffers runs execute, which makes the request.
        val httpHandler = object: SugarHttpHandler(this@OffersActivity, 2131363292) {
            override fun execute() {
                // getOffers may return null, and then nothing is observed and the layout stays as
                // inflated.
                var offersLiveData = viewModel.getOffers(userName)
                offersLiveData?.let { liveData ->
                    liveData.observe(activity, object: SugarNonBlockingUiNetworkObserver<Offers,RefreshTokenMainRespone>(progressBar,activity,this) {
                        override fun responseIsOkWithSuccessFromSugarServer(result: Offers?) {
                            super.responseIsOkWithSuccessFromSugarServer(result)
                            // On success, the body list goes to showOffers and only the empty
                            // state is hidden; the content layout's visibility is not touched
                            // here.
                            updateOffersList(activity,result?.resbody)
                            layout_empty_state.visibility= ConstraintLayout.GONE
                        }
                        override fun responseIsOkWithFailFromSugarServer(result: Offers?) {
                            super.responseIsOkWithFailFromSugarServer(result)
                            // When the server reports failure, the whole content area is hidden
                            // and the empty state is shown.
                            layout_content_offers.visibility = LinearLayout.GONE
                            layout_empty_state.visibility= LinearLayout.VISIBLE
                        }
                    })
                }
            }
        }
        httpHandler.start()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_parent_offers -> {
                // Each row carries its OfferResBody under tag_offers_body; a missing tag yields
                // null, and a null deep link is then passed to the navigator.
                val offerResBody = (v?.getTag(R.string.tag_offers_body) as OfferResBody?)
                val deeplink = offerResBody?.url
                val bundle = bundleOf(Constants.source_Screen_Name to "offers screen")
                Navigator.openDeepLink(this@OffersActivity,deeplink,bundle)
            }
        }
    }





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offers)
        toolbar.apply {
            setSupportActionBar(this)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        toolbar_title.text = "Offers"
        // Offers are requested once per onCreate, keyed by the saved customer id, which may be
        // null.
        fetchOffers(SugarPreferences.getUserCustomerId(this@OffersActivity))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar's home/up item is handled, by closing the screen; every other item
        // returns false.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            false
        }
    }


}
