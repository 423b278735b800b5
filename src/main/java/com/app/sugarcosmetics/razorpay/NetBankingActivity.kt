/*
 * Net banking step of checkout: the user picks a bank from a list and then pays for that bank in a
 * web view. onCreate reads the cart, address, draft order and guest details from the intent and
 * fetches a JSON map of payment methods with Volley; when the reply arrives, it fills the bank
 * list adapter. A tap on a bank row either goes straight to payment or, when the cart carries a
 * gateway offer, first asks the user to give that offer up. Guests first create a guest draft
 * order, and its observer calls startPayment with the reply. Signed-in users pay with the draft
 * order passed in, and their choice is saved as a last payment. Search rewrites bankList in place
 * from the copy kept in filteredBanks.
 */
package com.app.sugarcosmetics.razorpay

import app.payment.ui.NetBankingAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.customview.searchview.SimpleSearchView
import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.razorpay.Razorpay
import com.webengage.sdk.android.WebEngage
import app.dortarix.viewmodel.DortaRixClient
import kotlinx.android.synthetic.main.activity_net_banking.*
import app.navigation.Navigator
import app.network.ApiServiceProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.session.SugarPreferences
import session.UserSession
import app.ui.util.DimensionUtils
import requests2.PaymentScreenViewModel
import java.util.HashMap

/**
 * onClick reacts only to views whose id is child_layout_net_banking; the search callbacks come
 * from searchView.
 */
class NetBankingActivity : SugarActivity(), SimpleSearchView.OnQueryTextListener,
    View.OnClickListener {
    /* `appInstanceId`, set from Firebase Analytics; empty until it arrives. */
    var appInstanceId: String = ""
    /**
     * Held only so onDestroy can stop it.
     */
    private var requestQueue: RequestQueue? = null

    /* `private var razorPayOffer: Boolean? = false` is a private variable declaration in Kotlin. */
    private var razorPayOffer: Boolean? = false
    /**
     * Taken from the intent. Its total, offer and discount fields are changed in place when the
     * user drops the offer, and the cart is then passed on to the payment web view.
     */
    var cart: Cart? = null
    private var selectedAddress: Address? = null
    private var pincodeResponse: PincodeVerifyResponse? = null
    /**
     * Set from the tapped row's tag in onClick; its bankKey becomes the payload's paymentMethod.
     */
    private var selectedBank: ChildrensForMethods? = null

    /* `filteredBanks` is used to store a list of `ChildrensForMethods` objects. The `?`
    symbol indicates that the variable can hold a null value. */
    var filteredBanks: ArrayList<ChildrensForMethods>? = null
    /**
     * Guest email and token from the DRAFT_TOKEN extra. The token goes into the guest draft order
     * and into the payment bundle.
     */
    private var guestUserDetails: GuestUserDetails? = null
    /**
     * True for a guest checkout. It decides whether a guest draft order is created or
     * draftOrderResbody is used, and it skips the last-payment record.
     */
    private var guestAvailable = false

    /* `bankList` is a nullable variable of type `ArrayList<ChildrensForMethods>`. */
    var bankList: ArrayList<ChildrensForMethods>? = null
    /**
     * Draft order handed in by the caller. Only signed-in users pay with it; guests get theirs
     * from the guest draft order reply.
     */
    private var draftOrderResbody: JustpayDraftOrderResbody? = null

    /* Lazily created instance of the `PaymentScreenViewModel` class. */
    val viewModel: PaymentScreenViewModel by lazy {
        // ViewModelProviders scopes the instance to this activity. The handlers reach it through
        // this public property.
        ViewModelProviders.of(this).get(PaymentScreenViewModel::class.java)
    }
    /**
     * Number of dp by which onCreateOptionsMenu shifts the search reveal centre to the left.
     */
    private val REVEALVAR: Int = 40

    companion object {
        private val defaultScreenName = "NetBanking Screen"
    }

    /**
     * Extension on Context so that onQueryTextSubmit can hide the soft keyboard using the window
     * token of the given view.
     */
    private fun Context.hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /*
    The onStart method reports the screen to WebEngage analytics
    */
    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated(defaultScreenName)
    }

    /**
     * The function creates a guest draft order for a payment gateway using the provided details.
     */
    private fun initGuestDraftOrderService() {
        // With no cart or invoice this is null, and the toString below then sends the text "null"
        // as the amount; a missing phone is treated the same way.
        val orderAmount: String? = cart?.invoice?.total
        val payment_type: String = Constants.PaymentType.PREPAID
        // The shared payment type is written first because the order below reads it back from
        // Constants.
        Constants.PaymentType.paymentType = payment_type
        SugarPreferences.getUserObject(this)
        val advertisingId = SugarPreferences.getAdvertisingId(this)

        // selectedAddress and the session id are each passed twice. appInstanceId is empty if the
        // Firebase callback has not set it yet.
        val draftOrder = GuestDraftOrder(
            guestUserDetails?.emailId,
            Constants.PaymentType.paymentType,
            Constants.PaymentGateWay.razorpay,
            orderAmount.toString(),
            "",
            selectedAddress?.phone.toString(),
            selectedAddress,
            selectedAddress,
            UserSession.getSessionId(),
            UserSession.getSessionId(),
            guestUserDetails?.token,
            null,
            advertisingId,
            null,
            null,
            appInstanceId
        )
        // The handler's execute observes the request with GuestDraftOrderObserver, whose success
        // path calls startPayment with the reply's resbody.
        GuestDraftOrderHandler(this, draftOrder).start()
    }

    private fun setupSearchView() {
        searchView.setOnSearchViewListener(object : SimpleSearchView.OnSearchViewListener {
            override fun onSearchViewShown() {

            }

            // Closing search copies the full list from filteredBanks back into bankList, the list
            // the adapter shows.
            override fun onSearchViewClosed() {
                if (filteredBanks != null) {
                    bankList?.clear()
                    bankList?.addAll(filteredBanks!!)
                    recycler_view_banks.adapter?.notifyDataSetChanged()
                }
            }

            override fun onSearchViewShownAnimation() {

            }

            override fun onSearchViewClosedAnimation() {

            }

        })
    }

    private fun setupBankList(response: String) {
        recycler_view_banks.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycler_view_banks.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // A single Razorpay instance is handed to the adapter for every row.
        val rzpObj = Razorpay(this)
        // Deep copies are kept because search clears and refills bankList in place. If bankList is
        // null, filteredBanks stays null and search changes nothing.
        filteredBanks = bankList?.map { it.copy() } as? ArrayList<ChildrensForMethods>

        // Each top-level key is stored with its value's string form, so nested objects or arrays
        // are kept as their JSON text.
        val jb = JSONObject(response)
        val keys: Iterator<String> = jb.keys()
        val hm: HashMap<String, String> = HashMap<String, String>()

        while (keys.hasNext()) {
            val key = keys.next()
            var value: String? = null
            try {
                value = jb.get(key).toString()
                key.toString()
                value.toString()
                hm[key] = value
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // The adapter receives both the raw response text and the key-to-string map built above.
        recycler_view_banks.adapter = NetBankingAdapter(this, bankList, rzpObj, 5, response, hm)
    }

    private fun fetchPaymentMethods() {
        // A new queue is made on each call and kept in requestQueue for onDestroy.
        val queue: RequestQueue = Volley.newRequestQueue(this, ApiServiceProvider.volleyStack())
        requestQueue = queue
        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        val stringRequest: StringRequest = StringRequest(
            Request.Method.GET,
            "https://media.store.example/payment-gateway/payment_methods.json",
            { response ->
                onBanksResponse(response)
            },
            { error ->
                onVolleyError(error)
            })
        queue.add(stringRequest)
    }

    /**
     * Called from onClick for signed-in users and from GuestDraftOrderObserver for guests.
     * JSONObject.put with a null value removes the key, so a null resbody or no selected bank
     * leaves out orderId, clientAuthToken or paymentMethod instead of failing.
     */
    fun startPayment(resbody: JustpayDraftOrderResbody?) {
        try {
            val userObject: UserObject? = SugarPreferences.getUserObject(this)
            val action: String = getString(R.string.payLoad_nb_action)
            val paymentMethod = selectedBank?.bankKey
            var orderId: String? = resbody?.receipt
            val clientAuthToken: String? = resbody?.dortarix?.client_auth_token
            val endUrl = "https:\\/\\/in\\.store\\.example/payments"
            val jArray = JSONArray()
            jArray.put(endUrl)

            val payload = JSONObject()
            payload.put("action", action)
            payload.put("orderId", orderId)
            payload.put("paymentMethod", paymentMethod)
            payload.put("clientAuthToken", clientAuthToken)
            payload.put("endUrls", jArray)

            // The bundle passes the payload, draft order, customer id, guest flag and token,
            // address, cart and pincode reply on to the web view screen.
            var bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload.toString())
            bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, resbody)
            bundle.putString(Constants.Bundle.Customer_Id, resbody?.dortarix_customer_id)
            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
            bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            bundle.putParcelable(Constants.Bundle.selectAddress, selectedAddress)
            bundle.putParcelable(Constants.Bundle.cart, cart)
            bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, pincodeResponse)

            // For a logged-in user, a null user object makes the !! below throw. The catch then
            // shows an error dialog and the web view is never opened.
            if (!guestAvailable) { // Payment will be added in Last Payments of a Generic User
                val userId = userObject?.userId!!.toLong()
                // The record is sent before the web view opens, so it goes out whatever the
                // payment's outcome.
                val lastPayments = LastPaymentDetails(userId, "NET BANKING", selectedBank)
                addLastPayment(lastPayments)
            }
            // Opened for a result under Constants.RazorPay.requestCode.
            Navigator.openRazorPayWebViewForResult(
                this,
                bundle,
                "NET BANKING",
                Constants.RazorPay.requestCode
            )

        } catch (e: Exception) {
            // Any failure is printed and shown in an error dialog, with no payment screen.
            e.printStackTrace()
            showErrorDialog(e.message ?: e.toString())
        }
    }

    private fun onBanksResponse(response: String) {
        setupBankList(response)
    }

    private fun onVolleyError(error: VolleyError) {
        // An error without a message falls back to toString, so showErrorDialog always receives
        // text and always shows the dialog.
        showErrorDialog(error.message ?: error.toString())
    }

    override fun onDestroy() {
        // Stops the queue's dispatchers and drops the reference before the activity is torn down.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    /* Starts a `LastPaymentHandler` that records the given `lastPaymentDetails` through the view model. */
    private fun addLastPayment(lastPaymentDetails: LastPaymentDetails) {
        LastPaymentHandler(this, lastPaymentDetails).start()
    }

    private fun fetchAppInstanceId() {
        // The listener runs later on the main thread. Until it fires, appInstanceId stays
        // empty.
        Firebase.analytics.appInstanceId.addOnSuccessListener { userPseudoId ->
            appInstanceId = userPseudoId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_banking)
        setSupportActionBar(toolbar)

        // The request starts before readIntentExtras runs. Its reply is posted to the main thread,
        // so it can only arrive after onCreate has set bankList.
        fetchPaymentMethods()

        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "NET BANKING"
        // The thread only registers the Firebase listener. The value itself arrives later.
        Thread { fetchAppInstanceId() }.start()
        readIntentExtras()
        // searchView is wired to its menu item later, in onCreateOptionsMenu.
        setupSearchView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val item = menu.findItem(R.id.action_search)
        searchView.setMenuItem(item)
        // Moves the reveal centre left by REVEALVAR dp, converted to pixels for this display.
        searchView.revealAnimationCenter.x -= DimensionUtils.dpToPx(REVEALVAR, this)
        searchView.setOnQueryTextListener(this)
        return true
    }

    override fun onBackPressed() {
        // If the search view reports that it handled back, the screen stays open.
        if (searchView.onBackPressed()) {
            return
        }
        val intent = Intent()
        // RESULT_OK carries razorPayOffer back to the caller, so it learns whether the offer was
        // dropped here.
        intent.putExtra(Constants.Bundle.razorPayOffer, razorPayOffer)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Same result as back, but without the search view check.
                val intent = Intent()
                intent.putExtra(Constants.Bundle.razorPayOffer, razorPayOffer)
                setResult(RESULT_OK, intent)
                finish()
                return true
            }

        }
        // Other items are not handled here; returning false leaves them to the system.
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // currentFocus may be null. A new View has no window token, so the hide call then does
        // nothing.
        hideKeyboard(currentFocus ?: View(this))
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // The filter runs over the untouched copy, not bankList, so each keystroke starts from
        // every bank, and case is ignored: "hd" matches "HDFC Bank". A bank with a null title
        // makes the whole method return false at once and leaves the list unchanged.
        val filteredModelList = filteredBanks?.filter {
            it.bankTitle?.contains(newText!!, true) ?: return false
        }
        // Null only when filteredBanks is null.
        if (filteredModelList != null) {
            bankList?.clear()
            bankList?.addAll(filteredModelList)
            recycler_view_banks.adapter?.notifyDataSetChanged()
        }
        return false
    }

    override fun onQueryTextCleared(): Boolean {
        // Clearing the query restores the full list, the same as closing search.
        if (filteredBanks != null) {
            bankList?.clear()
            bankList?.addAll(filteredBanks!!)
            recycler_view_banks.adapter?.notifyDataSetChanged()
        }
        return false
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.child_layout_net_banking) {
            // The row's tag under tag_ChildrensForMethods holds the bank; a row without that tag
            // gives a null selectedBank.
            selectedBank = v?.getTag(R.string.tag_ChildrensForMethods) as ChildrensForMethods?
            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                val dialog = SugarDialogFragment
                dialog.show(this, resources.getString(R.string.title_move_to_razor_pay))
                dialog.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                    override fun onClick(v: View) {
                        SugarDialogFragment.dismiss()
                        // OK puts the total back to removed_coupon_amt, clears the offer id and
                        // discount code, and leaves the flag false. It then continues exactly as
                        // the no-offer branch does.
                        cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                        cart?.payment_mode?.data?.offerId = ""
                        cart?.payment_mode?.razorpay_offers = null
                        // remove coupon code
                        cart?.invoice?.discount_code = null
                        razorPayOffer = false
                        cart?.payment_mode?.razorpay_offers = false
                        if (guestAvailable) {
                            initGuestDraftOrderService()
                        } else {
                            startPayment(draftOrderResbody)
                        }
                    }
                }, resources.getString(R.string.title_ok))

                // Cancel only closes the dialog, so no payment starts.
                dialog.setNegativeButton(DismissClickListener(), resources.getString(R.string.title_cancel))
            } else {
                if (guestAvailable) {
                    initGuestDraftOrderService()
                } else {
                    startPayment(draftOrderResbody)
                }
            }
        }
    }

    private fun readIntentExtras() {
        intent?.extras?.apply {
            // getBoolean gives false when the extra is missing, and so does the GUEST_AVAILABLE
            // read below.
            razorPayOffer = getBoolean(Constants.Bundle.razorPayOffer)
            // guest user parameters
            guestUserDetails = getParcelable(Constants.Bundle.DRAFT_TOKEN)
            guestAvailable = getBoolean("GUEST_AVAILABLE")
            // This list is the one the adapter shows, and search replaces its contents in place.
            bankList = getParcelableArrayList(Constants.Bundle.bankList)
            selectedAddress = getParcelable(Constants.Bundle.selectAddress)
            cart = getParcelable(Constants.Bundle.cart)
            pincodeResponse = getParcelable(Constants.Bundle.PIN_CODE_RESPONSE)
            draftOrderResbody = getParcelable(Constants.Bundle.DRAFT_ORDER)
            println("NetBanking: Cart: ${cart} + Address: ${selectedAddress} + PinCode: ${pincodeResponse}")
        }
    }

    // Handle what ever error happen
    fun showErrorDialog(message: String?) {
        // A null message shows nothing. OK calls openHomeScreenWithAddToCart with the collection
        // activity rather than only closing the dialog.
        if (message != null) {
            val dialog = SugarSingleButtonDialogFragment
            dialog.show(this, message)
            dialog.setButton(object : SugarSingleButtonDialogFragment.SingleButtonClickListener {
                override fun onClick(view: View) {
                    Navigator.openHomeScreenWithAddToCart(
                        this@NetBankingActivity,
                        Constants.Activity.collectionActivity
                    )
                }
            }, resources.getString(R.string.title_ok))
        }
    }
}
