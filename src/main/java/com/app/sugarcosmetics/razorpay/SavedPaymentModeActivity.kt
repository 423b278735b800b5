/*
 * Screen that lists the user's saved card tokens and lets them delete one. onCreate calls
 * fetchTokens, which runs a SugarHttpHandler whose execute observes the fetchCard LiveData from
 * PaymentViewModel through a SugarBlockingUiNetworkObserver. On success, setupCards builds the
 * RecyclerView adapter and hands the items to updateEmptyState. A click on a view with id
 * image_view_card_delete reads the token from that view's tag and calls deleteToken. deleteToken
 * runs the same handler-and-observer flow, and the items in the delete response replace the shown
 * list.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.payment.ui.SpacingItemDecoration
import app.payment.ui.PaymentViewModel
import app.payment.ui.SavedCardAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.razorpay.Razorpay

class SavedPaymentModeActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * The lazy wrapper resolves the ViewModel on first use, after the activity exists.
     */
    private val viewModelLazy = lazy { ViewModelProviders.of(this).get(PaymentViewModel::class.java) }
    fun getViewModel() = viewModelLazy.value

    private var cardsAdapter : SavedCardAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_payment_mode)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<TextView>(R.id.toolbar_title).text = "Payment Methods"
        // Runs on every onCreate, including each recreation of the activity.
        fetchTokens();
    }

    fun fetchTokens() {
        object : SugarHttpHandler() {

            override fun execute() {
                // The handler itself is passed to the network observer as its second argument.
                val observer = this
                // If fetchCard returns null, nothing is observed and the list is never built.
                getViewModel().fetchCard(FetchCardRequest())?.let {
                    it.observe(this@SavedPaymentModeActivity, object : SugarBlockingUiNetworkObserver<FetchCardMainResponse, RefreshTokenMainRespone>(this@SavedPaymentModeActivity, observer) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: FetchCardMainResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // A missing resbody or items list passes null, which leads to the
                            // empty state.
                            setupCards(response?.resbody?.items)
                        }
                    })
                }
            }
        }.start()
    }

    private fun setupCards(items: ArrayList<Items>?) {
        findViewById<RecyclerView>(R.id.recycler_view_cards).setLayoutManager(LinearLayoutManager(this@SavedPaymentModeActivity, RecyclerView.VERTICAL, false))
        // A fresh adapter is created with the fetched items, this activity and a new Razorpay
        // instance.
        cardsAdapter = SavedCardAdapter(items, this@SavedPaymentModeActivity, Razorpay(this@SavedPaymentModeActivity))
        findViewById<RecyclerView>(R.id.recycler_view_cards).addItemDecoration(SpacingItemDecoration())
        findViewById<RecyclerView>(R.id.recycler_view_cards).setAdapter(cardsAdapter)
        // updateEmptyState also submits the items to the new adapter when there are any.
        updateEmptyState(items)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up/home button is handled, and it closes the screen. Other items return false.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }
    private fun updateEmptyState(items: ArrayList<Items>?) {
        // A non-null, non-empty list shows the card list and the secure layout and submits the
        // items. Null or empty shows only the empty layout. For example, deleting the last card
        // and getting back an empty items list switches to the empty state without submitting
        // anything.
        if(items!=null && items.size>0){
            findViewById<CardView>(R.id.list_cardview).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.layout_empty_state).setVisibility(View.GONE)
            cardsAdapter?.submitList(items)
            findViewById<ConstraintLayout>(R.id.layout_secure).setVisibility(View.VISIBLE)
        }else{
            findViewById<CardView>(R.id.list_cardview).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.layout_empty_state).setVisibility(View.VISIBLE)
            findViewById<ConstraintLayout>(R.id.layout_secure).setVisibility(View.GONE)
        }
    }

    /**
     * tag is the card token and may be null. It is wrapped in a FetchCardRequest for the delete
     * call.
     */
    fun deleteToken(tag: String?) {
        object : SugarHttpHandler() {

            override fun execute() {
                val observer = this
                getViewModel().deleteCard(FetchCardRequest(tag))?.let {
                    it.observe(this@SavedPaymentModeActivity, object : SugarBlockingUiNetworkObserver<DeleteCardResponse, RefreshTokenMainRespone>(this@SavedPaymentModeActivity, observer) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: DeleteCardResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // The list shown after deletion is whatever item list the server
                            // returns, not a local removal.
                            updateEmptyState(response?.resbody?.items);
                        }
                    })
                }
            }
        }.start()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.image_view_card_delete->{
                // The token is stored on the delete view under the key R.string.tag_token. A tag
                // that is not a String would make this cast throw.
                var token:String? = v?.getTag(R.string.tag_token) as String?
                deleteToken(token)
            }
        }
    }
}
