package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.DeleteVpa
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.local_storage.UserObject
import com.razorpay.ApplicationDetails
import com.razorpay.BaseRazorpay
import com.razorpay.Razorpay
import analytics.RemoteConfigUpdateChecker
import payment.DuoMediatorResult
import app.payment.ui.PaymentMethodListener
import app.payment.ui.SavedCardsAdapter
import app.session.SugarPreferences
import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallback
import kotlinx.android.synthetic.main.activity_razor_pay_new.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, RemoteConfigUpdateChecker.OnUpdateNeededListener,
    PaymentMethodListener {
    var applicationDetailsList: ArrayList<ApplicationDetails>? = null
    var userObject: UserObject? = null
    var apiKey: String? = null
    lateinit var appInstanceId: String
    var orderId: String? = null
    var razorpayInstance: Razorpay? = null
    var address: Address? = null
    var cart: Cart? = null
    var pincodeVerifyResponse: PincodeVerifyResponse? = null
    var selectedMethod: ChildrensForMethods? = null
    var paymentMethod: String? = null
    var bankList: ArrayList<ChildrensForMethods>? = null
    var channelType: String? = null
    var guestAvailable: Boolean = false
    var guestUserDetails: GuestUserDetails? = null
    lateinit var hyperInstance: HyperServiceHolder
    var attemptCount: Int? = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val configuration = resources.configuration
        @Suppress("DEPRECATION") val fontScale = configuration.fontScale
        setContentView(R.layout.activity_razor_pay_new)

        // Set up the toolbar, which is Android's main app bar
        setSupportActionBar(toolbar)
        supportActionBar?.u(false)
        supportActionBar?.s(true)
        supportActionBar?.t(true)
        toolbar.title = "Payment Methods"

        // Runs off the main thread, so onCreate does not wait for it.
        Thread { fetchUserPseudoId(this) }.start()

        razorpayInstance = Razorpay(this)

        hyperInstance = HyperServiceHolder(this)

        // The UPI app list arrives through this callback, so applicationDetailsList stays null
        // until it fires.
        BaseRazorpay.getAppsWhichSupportUpi(this) { list ->
            setApplicationDetailsList(this, list)
        }

        dortarixOrderAmtTV.setOnClickListener {
            launchDortaRixPayment(this, it)
        }
        RemoteConfigUpdateChecker.with(this).setOnUpdateNeededListener(this).check()

        val sessionManager = FirebaseRemoteConfig.getInstance()
        onUpdateNeeded(sessionManager)

        // Must run before the guest check and the fetch calls below, since they read the fields it
        // fills.
        readIntentExtras()
        userObject = SugarPreferences.getUserObject(this)
        val userObj = "UserObj: ${userObject?.userId} + ${userObject?.email} + ${userObject?.firstName}"
        println(userObj)
        if (guestAvailable) {
            fetchPaymentMethods2()
        }
        checkCardNetworks()
        fetchPaymentMethods2()
        setupPaymentOptions()
        fetchPaymentMethods()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the mediator's held result when the activity goes away.
        DuoMediatorResult.clear()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    override fun onRestart() {
        super.onRestart()
        // Clears any typed UPI id when the user comes back to this screen. The safe call covers a
        // layout without that field.
        findViewById<EditText>(R.id.edtUpiId)?.let { it.text.clear() }
    }

    /**
     * Only the token of the chosen method is passed on, and a null method passes a null token.
     */
    override fun onMethodSelected(adapter: SavedCardsAdapter, methods: ChildrensForMethods?) {
        selectSavedCard(methods?.token, adapter)
    }

    /**
     * Builds the delete request from the VPA's three ids and starts the handler.
     */
    fun deleteVpa(vpa: JustPayVpa) {
        val req =
            DeleteVpa(vpa.id, vpa.customer_id, vpa.vpa_id)
        val httpHandler = DeleteVpaHttpHandler(this, req)
        httpHandler.start()
    }

    @Throws(JSONException::class)
    fun parseNetBankingMethods(paymentMethods: JSONArray): ArrayList<ChildrensForMethods> {
        val bankList = ArrayList<ChildrensForMethods>()
        for (i in 0 until paymentMethods.length()) {
            val method = paymentMethods.get(i) as JSONObject
            // This is a substring test, so any type containing "NB" counts. A missing key throws
            // JSONException, and a non-object element throws ClassCastException.
            if (method.getString("paymentMethodType").contains("NB")) {
                val bankKey = (paymentMethods.get(i) as JSONObject).getString("paymentMethod")
                val bankTitle = (paymentMethods.get(i) as JSONObject).getString("description")
                bankList.add(
                    ChildrensForMethods(
                        iconUrl = null,
                        secret = null,
                        upiAppName = null,
                        upiAppPackageName = null,
                        cardName = null,
                        bankKey = bankKey,
                        bankTitle = bankTitle
                    )
                )

                if (bankTitle.contains("Bharat")) {
                    val bharatBank = "BankKey $bankKey : BankTitle $bankTitle"
                    println(bharatBank)
                }
            }
        }
        // The field keeps every NB method found, while the caller gets only the filtered five.
        // Code reading the field sees banks that the returned list omits.
        this.bankList = bankList

        for (bank in bankList) {
            val logBank = "Bank : ${bank.bankKey} + ${bank.bankTitle}"
            println(logBank)
        }

        // Keep only the listed banks
        return bankList.filter { banks ->
            val type: String? = banks.bankKey?.trim()?.toString()
            // Only bank keys exactly equal to one of these five survive. The match is
            // case-sensitive after trimming, and a null key never matches.
            type.equals("NB_HDFC") ||
                      type.equals("NB_SBI") ||
                      type.equals("NB_AXIS") ||
                      type.equals("NB_ICICI") ||
                      type.equals("NB_KOTAK")
        }
            .toCollection(ArrayList()) // Convert the filtered list back to ArrayList<ChildrensForMethods>
    }

    @Throws(JSONException::class)
    fun parseConsumerFinanceMethods(paymentMethods: JSONArray): ArrayList<ChildrensForMethods> {
        val bankList = ArrayList<ChildrensForMethods>()
        for (i in 0 until paymentMethods.length()) {
            val method = paymentMethods.get(i) as JSONObject
            // Consumer finance entries store the method key in cardName and the description in
            // cardTitle, leaving bankKey null, unlike net banking.
            if (method.getString("paymentMethodType").contains("CONSUMER_FINANCE")) {
                val bankKey = (paymentMethods.get(i) as JSONObject).getString("paymentMethod")
                val bankTitle = (paymentMethods.get(i) as JSONObject).getString("description")
                bankList.add(
                    ChildrensForMethods(
                        iconUrl = null,
                        secret = null,
                        upiAppName = null,
                        upiAppPackageName = null,
                        cardName = bankKey,
                        bankKey = null,
                        cardTitle = bankTitle
                    )
                )
            }
        }
        return bankList
    }

    fun filterUpiApps(
        paymentMode: String, subPaymentMode: String,
    ): ArrayList<ChildrensForMethods>? {
        // This overwrites the stored list rather than filtering a copy, so repeated calls with
        // different names keep removing apps. App names are matched ignoring case.
        this.applicationDetailsList =
            this.applicationDetailsList?.filter { // Drop the app matching subPaymentMode
                !it.appName.equals(subPaymentMode, ignoreCase = true)
            }
                as ArrayList<ApplicationDetails>?


        if (this.applicationDetailsList?.isNotEmpty() == true) {
            val upiList = ArrayList<ChildrensForMethods>(this.applicationDetailsList!!.size)

            for (application in this.applicationDetailsList!!) {
                val logUpiApps = "AppName : ${application.appName}\tPackage : ${application.packageName}"
                println(logUpiApps)

                val upiApp = ChildrensForMethods(
                    iconUrl = application.packageName,
                    secret = application.iconBase64,
                    upiAppName = application.appName,
                    upiAppPackageName = null,
                    cardName = null,
                    bankKey = null,
                    bankTitle = null
                )

                upiList.add(upiApp)
            }
            return upiList
        }

        return null
    }

    // Function to parse Wallet methods
    @Throws(JSONException::class)
    fun parseWalletMethods(paymentMethods: JSONArray): ArrayList<ChildrensForMethods> {
        val bankList = ArrayList<ChildrensForMethods>()
        for (i in 0 until paymentMethods.length()) {
            val method = paymentMethods.get(i) as JSONObject
            // Wallet entries use the same layout as consumer finance: key in cardName, description
            // in cardTitle.
            if (method.getString("paymentMethodType").contains("WALLET")) {
                val bankKey = (paymentMethods.get(i) as JSONObject).getString("paymentMethod")
                val bankTitle = (paymentMethods.get(i) as JSONObject).getString("description")
                bankList.add(
                    ChildrensForMethods(
                        iconUrl = null,
                        secret = null,
                        upiAppName = null,
                        upiAppPackageName = null,
                        cardName = bankKey,
                        bankKey = null,
                        cardTitle = bankTitle
                    )
                )
            }
        }
        return bankList
    }


    fun createPaymentCallback(): HyperPaymentsCallback {
        return object : HyperPaymentsCallback {
            override fun onStartWaitingDialogCreated(view: View?) {}

            override fun onEvent(obj: JSONObject?, handler: DortarixResponseHandler?) {
                // Any exception while handling an event is printed and dropped, so this callback
                // never throws back into the SDK.
                try {
                    val event = obj?.getString("event")

                    // Events other than the three below are ignored.
                    when (event) {
                        "hide_loader" -> {}
                        "initiate_result" -> {
                            if (obj != null) {
                                Log.wtf("initiate_result",obj.toString())
                            }
                        }
                        "process_result" -> {
                            if (obj != null) {
                                Log.wtf("process_result",obj.toString())
                            }
                            // With a null event object this parses an empty string, which throws,
                            // and the catch below absorbs it.
                            val jsonObject = JSONObject(obj?.toString()?:"")
                            val allPayments = getPaymentList(this@RazorPayActivityNew)
                            // The result is only applied when a stored payment list exists.
                            if (allPayments != null) {
                                handleJsonList(
                                    this@RazorPayActivityNew, allPayments,
                                    (jsonObject.toString())
                                )
                            }
                            val props = getPaymentList(this@RazorPayActivityNew).toString()
                        }
                    }
                } catch (e: Exception) {
                    e.toString()
                    e.printStackTrace()
                }
            }

            override fun getMerchantView(
                parent: ViewGroup?,
                inflater: MerchantViewType?,
            ): View? {
                return null
            }

            override fun createDortarixSafeWebViewClient(): WebViewClient? {
                return null
            }
        }
    }

    // No-op empty overrides

    override fun onFailure() {
    }


    /**
     * Keys absent from the extras leave their fields null, and guestAvailable falls back to false.
     */
    fun readIntentExtras() {
        if (intent != null) {
            val data = intent.extras
            if (data != null) {
                val b = Constants.Bundle
                this.guestUserDetails = data.getParcelable(b.DRAFT_TOKEN)
                this.guestAvailable = data.getBoolean("GUEST_AVAILABLE")
                this.address = data.getParcelable(b.SelectAddress)
                this.cart = data.getParcelable(com.app.sugarcosmetics.entity.addtocart.Cart)
                this.pincodeVerifyResponse = data.getParcelable(b.PIN_CODE_RESPONSE)
                this.apiKey = data.getString(b.IMAGE_JSON)
            }
        }
    }
}
