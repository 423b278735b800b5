/*
 * Shows the checkout's payment methods and starts a payment for the one the shopper taps. At start
 * the activity reads the cart, address and guest details from its intent and applies remote-config
 * values. It then asks the initiated Hyper holder for its payment methods; the process_result
 * event feeds buildPaymentMethods, which fills the adapter in the remote-config order and requests
 * a first draft order. A tap in onClick sets paymentMethod and selectedMethod; when the cart's
 * razorpay_offers flag is true, a dialog first offers to drop the offer, otherwise
 * handlePaymentResponse passes the latest draft order to one start function, which packs a JSON
 * payload into a Bundle and opens the payment web view for a result. Dropping the offer rewrites
 * the cart and requests a new draft order, which setJustpayDraftOrder pays on arrival because
 * paymentMethod is already set, while COD, Paytm, free and guest orders use their own draft-order
 * handlers.
 */
package com.app.sugarcosmetics.razorpay

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import analytics.RemoteConfigUpdateChecker
import app.payment.ui.PaymentMethodListener
import app.payment.ui.PaymentMethodsAdapter
import app.payment.ui.PaymentViewModel
import app.payment.ui.VpaAdapter
import app.session.SugarPreferences
import session.UserSession
import requests2.PaymentScreenViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.guest_checkout.GuestVerifyOtp
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.dortarix_Test.DortaRixPaymentActivity
import com.app.sugarcosmetics.local_storage.UserObject
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.razorpay.ApplicationDetails
import com.razorpay.Razorpay
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.EditText
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.placedorder.DeleteVpa
import com.razorpay.BaseRazorpay
import payment.DuoMediatorResult
import app.payment.ui.SavedCardsAdapter
import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallback
import kotlinx.android.synthetic.main.activity_razor_pay_new.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Navigator
import app.payment.ui.CardViewHolder
import app.payment.ui.PreferredCardViewHolder
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.guest_checkout.OtpBottomSheetDialogFragment
import java.util.ArrayList
import java.util.Calendar
import net.cachapa.expandablelayout.ExpandableLayout
import android.widget.CheckBox
import android.widget.Toast
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import kotlin.math.roundToInt
import com.app.sugarcosmetics.entity.razorpay.Method
import mostafa.ma.saleh.gmail.com.editcredit.EditCredit
import app.dortarix.viewmodel.DortaRixClient
import android.content.Context
import android.content.res.Configuration
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.google.firebase.installations.FirebaseInstallations
import com.razorpay.PaymentMethodsCallback
import toast.ToastHelper
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import analytics.DiscountDisplayHelper
import requests2.PaytmHolder
import paytm.PaytmOrder
import paytm.PaytmPaymentTransactionCallback
import app.device.TagHelper
import app.device.DimensionUtils
import kotlin.jvm.internal.Ref
import java.util.UUID


/**
 * Listens to its own rows' clicks, the guest account checkbox, the adapter's saved-card callback
 * and remote-config updates. All of these share the mutable fields below, chiefly cart,
 * paymentMethod, selectedMethod and dortaRixResBody, so each handler works from whatever earlier
 * taps and callbacks left in them.
 */
class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, PaymentMethodListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {


    var draftOrder: JustpayDraftOrderResbody? = null

    /**
     * UPI apps returned by the Razorpay SDK, set by the getAppsWhichSupportUpi callback in
     * onCreate. filterUpiApps replaces this field with a narrowed list, so an app it drops stays
     * dropped for later calls.
     */
    var applicationDetailsList: java.util.ArrayList<ApplicationDetails>? = null

    /**
     * Read in onCreate from stored preferences; on the non-guest paths its userId goes, as a Long,
     * into LastPaymentDetails.
     */
    var userObject: UserObject? = null

    /**
     * Taken from the IMAGE_JSON extra; it is passed to PaymentMethodsAdapter as the wallets
     * argument and to Navigator whenever the bank list screen is opened.
     */
    var apiKey: String? = null

    lateinit var vpaAdapter: VpaAdapter

    var justPayVpas: ArrayList<JustPayVpa>? = null

    /**
     * Firebase Analytics app instance id, filled asynchronously by fetchUserPseudoId through
     * setSessionId; a draft order built before that callback carries null.
     */
    private var appInstanceId: String? = null

    /**
     * Holds the card number text from the view model (loadRemoteConfigValues,
     * loadSelectedPaymentDetails); startNewCardPayment sends it, with spaces removed, as
     * cardNumber.
     */
    var orderId: String? = null

    /**
     * Holds the value of getCardNameData() from the view model; startNewCardPayment sends it as
     * cardNickName.
     */
    var amount: String? = null

    /**
     * Holds the raw expiry text from getExpiryData(); cardExpMonth and cardExpYear are split from
     * it on "/".
     */
    var email: String? = null

    /**
     * The CVV goes out as card[cvv] for a saved card and as cardSecurityCode for a new one; month
     * and year are split from the expiry text, so "08/27" gives "08" and "27".
     */
    var cardSecurityCode: String? = null
    var cardExpMonth: String? = null
    var cardExpYear: String? = null

    /**
     * The UPI id typed into the VPA field, read from getVpaData() by loadPaymentTag;
     * startUpiVpaPayment sends it as custVpa, and as VPA_ID when the save box is ticked.
     */
    var pseudoId: String? = null

    //razorpay instance

    var razorpayInstance: Razorpay? = null

    //PaymentMethodsAdapter

    var methodsAdapter: PaymentMethodsAdapter? = null

    /**
     * Billing and shipping address from the intent extras. Its phone becomes the mobile or contact
     * number of the draft orders and payloads; through string concatenation or toString() a
     * missing phone becomes the text "null" in most of them.
     */
    var address: Address? = null

    /**
     * Cart from the intent. The offer-drop dialogs rewrite its invoice total, discount code and
     * payment_mode fields in place, and every amount calculation below reads those fields, so what
     * was written last decides the amount of the next draft order.
     */
    var cart: Cart? = null

    /**
     * Pincode check from the intent; only its pincode_cod value is read, by isCodAvailable.
     */
    var pincodeVerifyResponse: PincodeVerifyResponse? = null

    /**
     * The tapped row's ChildrensForMethods, taken from the view's tag_ChildrensForMethods tag; the
     * start functions read its bankKey, walletKey, token or packageName, depending on the method.
     */
    var selectedMethod: ChildrensForMethods? = null

    /**
     * The tag_method value of the last tapped row, which picks the branch inside each onClick
     * case; each tap overwrites it.
     */
    var requestCode: Int? = null

    /**
     * Key of the chosen method, such as "CARD", "NET BANKING" or "PREFERRED_UPI".
     * handlePaymentResponse, initDraftOrderService, initGuestDraftOrderService and placeDraftOrder
     * each switch on these exact strings, so a new key must be added to all of them. Null until
     * the first tap, which is how setJustpayDraftOrder tells a first draft order from one
     * requested for a chosen method.
     */
    var paymentMethod: String? = null

    /** The draft order the UPI id check goes on with once the id is verified. */
    var justpayDraftOrder: JustpayDraftOrderResbody? = null

    /**
     * Every net-banking entry parsed from the SDK list, before the five-bank filter; the View More
     * paths pass this full list to the bank list screen.
     */
    var bankList: java.util.ArrayList<ChildrensForMethods>? = null

    /**
     * COD_MSG string from remote config, handed to PaymentMethodsAdapter as channelType.
     */
    var channelType: String? = null

    /**
     * Set to 9 by checkCardNetworks when the cart's payment mode is "card_networks"; 9 is also the
     * id buildPaymentMethods gives the CARD row.
     */
    var paymentModeCode: Int? = null

    /**
     * From the GUEST_AVAILABLE extra. When true, draft orders go through the guest handler, COD
     * goes through the OTP sheet, and most paths record no LastPaymentDetails.
     */
    var guestAvailable = false

    /**
     * Guest details from the DRAFT_TOKEN extra; its token travels as DRAFT_TOKEN in the payment
     * bundles and inside GuestDraftOrder, and its email and name feed the guest COD order.
     */
    var guestUserDetails: GuestUserDetails? = null

    /**
     * Ordered method keys from the PAYMENT_LIST remote-config JSON, such as "COD" or "UPI".
     * buildPaymentMethods shows only these methods, in this order; while the list is null,
     * process_result builds nothing.
     */
    var paymentList: java.util.ArrayList<String>? = null

    private var hyperServiceHolder: HyperServiceHolder? = null
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * 1 while the guestNeedAccount box is checked, 0 after it is unchecked; startNewCardPayment
     * asks for tokenizing and saving the card only when the value is 1.
     */
    var attemptCount: Int? = 0

    val paymentViewModel: PaymentViewModel by lazy {
        ViewModelProviders.of(this).get(PaymentViewModel::class.java)
    }

    /**
     * Starts the saved-VPA lookup for the current session; without a session id no request is
     * made. buildPaymentMethods calls this each time it shows the rows.
     */
    private fun fetchVpaAvailable() {
        val userObject: UserObject? =
            SugarPreferences.getUserObject(this)
        val sessionId = UserSession.sessionId

        if (sessionId != null) {
            val vpaAvailableHttpHandler = GetVpaAvailableHttpHandler(this, sessionId)
            vpaAvailableHttpHandler.start()
        }
    }

    /**
     * Sends a cash-on-delivery draft order for the logged-in user. Analytics records new/cod
     * first; the amount is then chosen, and the exact text "0.0" switches to a free order instead
     * of COD.
     */
    private fun startCodPayment() {

        trackCartAnalytics(cart, "new", "cod")

        var totalAmount: String? = null

        // razorpay_offers is a nullable Boolean: only true picks removed_coupon_amt, while null or
        // false picks the invoice total.
        totalAmount = if (cart?.payment_mode?.razorpay_offers != null && (cart?.payment_mode?.razorpay_offers!!)) {
            cart?.payment_mode?.removed_coupon_amt
        } else {
            cart?.invoice?.total
        }
        // The comparison is on the string, so only the exact text "0.0" counts as free.
        if (totalAmount == "0.0") {
            initFreeDraftOrderService()
        } else {
            val userObject: UserObject? =
                SugarPreferences.getUserObject(this)
            // Constants.PaymentType is a shared object: its paymentType is set to COD before
            // DraftOrder reads it, and it stays COD for any later reader until another path sets
            // it.
            val paymentType = Constants.PaymentType
            paymentType.paymentType = paymentType.COD

            val advertisingId = SugarPreferences.getAdvertisingId(this)

            // Positional arguments: email, type, gateway, amount, an empty offer id, phone (the
            // text "null" when there is none), then the same address as billing and shipping.
            val draftOrder = DraftOrder(
                userObject?.email,
                paymentType.paymentType,
                paymentType.paymentGateWay,
                "" + totalAmount,
                "",
                "" + address?.phone,
                address,
                address,
                aa_id = advertisingId,
                appInstanceId = getAppInstanceId()
            )


            val codDraftOrderHttpHandler = InitCodDraftOrderHttpHandler(this, draftOrder)
            codDraftOrderHttpHandler.start()


        }
    }

    /**
     * Copies three remote-config values into this activity and the shared DuoMediatorResult flag,
     * then asks Razorpay for its methods again. onCreate also calls this directly with the current
     * instance, so the values are set even if the update checker never calls back.
     */
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        channelType =
            firebaseRemoteConfig.getString(Constants.FirebaseRemoteConfig.COD_MSG)
        // Gson reads PAYMENT_LIST as a JSON array of strings, e.g. ["UPI","CARDS","COD"]; that
        // order becomes the row order in buildPaymentMethods.
        paymentList =
            GsonBuilder().create().fromJson<java.util.ArrayList<String>>(
                firebaseRemoteConfig
                    .getValue(Constants.FirebaseRemoteConfig.PAYMENT_LIST).asString(),
                object : TypeToken<java.util.ArrayList<String?>?>() {}.type
            )
        // A process-wide flag; onDestroy clears DuoMediatorResult when this screen goes away.
        DuoMediatorResult.isCodOnPaymentFailEnabled =
            firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.COD_ON_PAY_FAIL)
                .asBoolean()
        fetchPaymentMethods2()
    }

    /**
     * Guest cash on delivery. The COD GuestDraftOrder is wrapped in a GuestVerifyOtp together with
     * the guest's phone, email, name and the OTP and transaction id from the OTP sheet; the amount
     * follows the same offer rule as startCodPayment.
     */
    fun startGuestCodPayment(emailId: String, personName: String, otp: String? = null, transactionId: String? = null) {

        trackCartAnalytics(cart, "new", "cod")

        val totalAmount: String? =
            if (cart?.payment_mode?.razorpay_offers != null && (cart?.payment_mode?.razorpay_offers!!)) {
                cart?.payment_mode?.removed_coupon_amt
            } else {
                cart?.invoice?.total
            }

        val userObject: UserObject? =
            SugarPreferences.getUserObject(this)
        val paymentType = Constants.PaymentType
        paymentType.paymentType = paymentType.COD
        val advertisingId =
            SugarPreferences.getAdvertisingId(this)
        val userSession = UserSession

        // The positional fields follow DraftOrder, then the session's userId twice and the guest
        // token last.
        val draftOrder = GuestDraftOrder(
            guestUserDetails?.emailId,
            paymentType.paymentType,
            paymentType.paymentGateWay,
            "" + totalAmount,
            "",
            "" + address?.phone,
            address,
            address,
            userSession.userId,
            userSession.userId,
            guestUserDetails?.token
        )

        // The guest phone gets the "+91" prefix here, so "9876543210" is sent as "+919876543210".
        val guestCodDraftOrder = GuestVerifyOtp(
            "+91${guestUserDetails?.phone}",
            emailId,
            userSession.userId,
            personName,
            draftOrder,
            gclid = advertisingId,
            appInstanceId = getAppInstanceId(), otp = otp, transactionId = transactionId
        )

        // The request is handed over inside a Kotlin Ref.ObjectRef, whose element field holds the
        // GuestVerifyOtp.
        val guestCodDraftOrderHttpHandler =
            CodGuestDraftOrderHandler(
                this,
                Ref.ObjectRef<GuestVerifyOtp>().also { it.element = guestCodDraftOrder }

            )
        guestCodDraftOrderHttpHandler.start()

    }

    /**
     * A saved card needs only the CVV from the view model; startCardPayment sends the saved card's
     * token instead of a number and expiry.
     */
    private fun loadPaymentSetting() {
        cardSecurityCode = dortaRixViewModel.getCvvData().value
    }

    /**
     * Reads only the view model: card number into orderId, getCardNameData into amount, the expiry
     * text into email and its split month and year, and the CVV.
     */
    private fun loadRemoteConfigValues() {
        orderId = dortaRixViewModel.getCardNumberData().value
        amount = dortaRixViewModel.getCardNameData().value
        val expiry = dortaRixViewModel.getExpiryData().value
        email = expiry
        // month and year are separated by "/"
        val split = expiry?.split("/")
        // For "08/27" the month is "08" and the year "27".
        cardExpMonth = split?.get(0)
        cardExpYear = split?.get(1)
        cardSecurityCode = dortaRixViewModel.getCvvData().value
    }




    /**
     * Holds what the shopper types into the card and UPI forms; it is handed to
     * PaymentMethodsAdapter in showPaymentMethods, and this class only reads its values.
     */
    val dortaRixViewModel: PaymentScreenViewModel by lazy {
        ViewModelProviders.of(this).get(PaymentScreenViewModel::class.java)
    }
    /**
     * Assigned near the start of onCreate and used by fetchPaymentMethods, so it must be set
     * before any call reaches that method.
     */
    lateinit var hyperInstance: HyperServiceHolder


    /**
     * Setup order matters. The Hyper holder is created and initiated before fetchPaymentMethods,
     * remote config fills paymentList before the methods arrive, and readIntentExtras fills cart,
     * address and guest details before checkCardNetworks, setupPaymentOptions and the draft order
     * that buildPaymentMethods requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val configuration = resources.configuration
        @Suppress("DEPRECATION") val fontScale = configuration.fontScale
        setContentView(R.layout.activity_razor_pay_new)

        // Set up the toolbar, which is Android's main app bar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "Payment Methods"

        // The app instance id is fetched off the main thread; setSessionId stores it whenever
        // Firebase answers, which can be after the first draft order has been sent.
        Thread { fetchUserPseudoId(this) }.start()

        // fetchPaymentMethods2 replaces this instance each time it runs.
        razorpayInstance = Razorpay(this)

        hyperInstance = HyperServiceHolder(this)
        // Initiated as the other HyperSDK screens do; the methods list (fetchPaymentMethods) is asked only of an initiated SDK.
        // A guest has no customer id: the device stands for the guest.
        (UserSession.getCustomerId() ?: UserSession.deviceId())?.let { hyperInstance.initiate(DortaRixClient.builder.initiatePayload(it)) }

        // The UPI app list arrives in a callback. filterUpiApps reads it when the UPI row is
        // built; if the callback has not run by then, the UPI row gets no app list.
        BaseRazorpay.getAppsWhichSupportUpi(this) { list ->
            setApplicationDetailsList(this, list)
        }

        // Tapping the amount opens DortaRixPaymentActivity with this screen's extras.
        dortarixOrderAmtTV.setOnClickListener {
            launchDortaRixPayment(this, it)
        }
        // The checker may call onUpdateNeeded later; the direct call just below applies the
        // current values at once.
        RemoteConfigUpdateChecker.with(this).setOnUpdateNeededListener(this).check()

        onUpdateNeeded(FirebaseRemoteConfig.getInstance())

        // readIntentExtras runs after onUpdateNeeded, so the first fetchPaymentMethods2 starts
        // before cart and address are set; that method reads neither.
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
        // Sends getPaymentMethods to the Hyper SDK; the answer comes back as the process_result
        // event of createPaymentCallback, which builds the rows and requests the first draft
        // order.
        fetchPaymentMethods()
    }

    /**
     * DuoMediatorResult holds process-wide state, including the COD-on-failure flag set in
     * onUpdateNeeded; clearing it here ends that state with this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        DuoMediatorResult.clear()
    }


    /**
     * Only the toolbar's home arrow is handled, and it goes through onBackPressed to the home
     * screen; any other item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    /**
     * Clears the typed UPI id each time the screen comes back from being stopped, e.g. after the
     * payment web view returns; the safe call skips a layout without that field.
     */
    override fun onRestart() {
        super.onRestart()
        findViewById<EditText>(R.id.edtUpiId)?.let { it.text.clear() }
    }

    /**
     * The saved-cards adapter reports a card as a ChildrensForMethods; its token goes to
     * deleteTokens together with the adapter.
     */
    override fun onMethodSelected(adapter: SavedCardsAdapter, methods: ChildrensForMethods?) {
        deleteTokens(methods?.token, adapter)
    }

    /**
     * Builds the delete request from the saved VPA's id, customer_id and vpa_id and starts the
     * handler; taps on image_delete_vpa lead here.
     */
    fun deleteVpa(vpa: JustPayVpa) {
        val req =
            DeleteVpa(vpa.id, vpa.customer_id, vpa.vpa_id)
        val httpHandler = DeleteVpaHttpHandler(this, req)
        httpHandler.start()
    }

    /**
     * Turns the SDK's paymentMethods array into net-banking entries: each item whose
     * paymentMethodType contains "NB" gives one entry, with bankKey from paymentMethod and
     * bankTitle from description. The full list is kept in bankList for View More, but only five
     * bank keys are returned for the inline rows. A missing field throws JSONException to the
     * caller.
     */
    @Throws(JSONException::class)
    fun parseNetBankingMethods(paymentMethods: JSONArray): ArrayList<ChildrensForMethods> {
        val bankList = ArrayList<ChildrensForMethods>()
        for (i in 0 until paymentMethods.length()) {
            val method = paymentMethods.get(i) as JSONObject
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
                    println("BankKey $bankKey : BankTitle $bankTitle")
                }
            }
        }
        // Stored before filtering, so View More can show every bank while the row list gets at
        // most five.
        this.bankList = bankList

        for (bank in bankList) {
            println("Bank : ${bank.bankKey} + ${bank.bankTitle}")
        }

        // Keep only the listed banks
        return bankList.filter { banks ->
            val type: String? = banks.bankKey?.trim()?.toString()
            // The key is trimmed first, so " NB_SBI " matches; a null bankKey gives a null type,
            // which equals none of these and is dropped. Kept entries stay in SDK order.
            type.equals("NB_HDFC") ||
                      type.equals("NB_SBI") ||
                      type.equals("NB_AXIS") ||
                      type.equals("NB_ICICI") ||
                      type.equals("NB_KOTAK")
        }
            .toCollection(ArrayList()) // Convert the filtered list back to ArrayList<ChildrensForMethods>
    }

    /**
     * Keeps every item whose paymentMethodType contains "CONSUMER_FINANCE", in SDK order and with
     * no bank filter; buildPaymentMethods adds a PAY_LATER row only when the result is non-empty.
     */
    @Throws(JSONException::class)
    fun parseConsumerFinanceMethods(paymentMethods: JSONArray): ArrayList<ChildrensForMethods> {
        val bankList = ArrayList<ChildrensForMethods>()
        for (i in 0 until paymentMethods.length()) {
            val method = paymentMethods.get(i) as JSONObject
            // Consumer finance entries store the method key in walletKey and the description in
            // description (what the pay-later tiles and startPayLaterPayment read), leaving bankKey
            // null, unlike net banking.
            if (method.getString("paymentMethodType").contains("CONSUMER_FINANCE")) {
                val bankKey = (paymentMethods.get(i) as JSONObject).getString("paymentMethod")
                val bankTitle = (paymentMethods.get(i) as JSONObject).getString("description")
                bankList.add(
                    ChildrensForMethods(
                        iconUrl = null,
                        secret = null,
                        upiAppName = null,
                        upiAppPackageName = null,
                        walletKey = bankKey,
                        bankKey = null,
                        description = bankTitle
                    )
                )
            }
        }
        return bankList
    }

    /**
     * Builds the UPI row's app entries from the SDK's UPI app list. The app whose name equals
     * subPaymentMode, ignoring case, is dropped first, so subPaymentMode "gpay" removes an app
     * named "GPay". Returns null when the list is null or ends up empty.
     */
    fun filterUpiApps(
        paymentMode: String?, subPaymentMode: String?,
    ): ArrayList<ChildrensForMethods>? {
        // The filtered list replaces the field itself, so an app dropped here is also missing on
        // every later call; a null subPaymentMode drops nothing, since a non-null name never
        // equals null.
        this.applicationDetailsList =
            this.applicationDetailsList?.filter { // Drop the app matching subPaymentMode
                !it.appName.equals(subPaymentMode, ignoreCase = true)
            }
                as ArrayList<ApplicationDetails>?


        if (this.applicationDetailsList?.isNotEmpty() == true) {
            val upiList = ArrayList<ChildrensForMethods>(this.applicationDetailsList!!.size)

            for (application in this.applicationDetailsList!!) {
                println("AppName : ${application.appName}\tPackage : ${application.packageName}")

                // iconUrl takes the package name and secret takes the base64 icon, while
                // upiAppPackageName is left null.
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
        // The same walk as parseConsumerFinanceMethods, but for types containing "WALLET", with
        // every match kept in SDK order. A wallet row whose walletKey is "paytm" is later sent
        // through the Paytm path.
        val bankList = ArrayList<ChildrensForMethods>()
        for (i in 0 until paymentMethods.length()) {
            val method = paymentMethods.get(i) as JSONObject
            // Wallet entries keep the key in walletKey and the description in description, as
            // consumer finance does.
            if (method.getString("paymentMethodType").contains("WALLET")) {
                val bankKey = (paymentMethods.get(i) as JSONObject).getString("paymentMethod")
                val bankTitle = (paymentMethods.get(i) as JSONObject).getString("description")
                bankList.add(
                    ChildrensForMethods(
                        iconUrl = null,
                        secret = null,
                        upiAppName = null,
                        upiAppPackageName = null,
                        walletKey = bankKey,
                        bankKey = null,
                        description = bankTitle
                    )
                )
            }
        }
        return bankList
    }


    /**
     * Callback given to the Hyper holder before each getPaymentMethods request. Only the event
     * field is read: initiate_result and process_result are logged, and process_result also turns
     * the SDK's method list into rows. Any exception, bad JSON included, is printed and swallowed,
     * so a failed parse leaves the list unbuilt with no message.
     */
    fun createPaymentCallback(): HyperPaymentsCallback {
        return object : HyperPaymentsCallback {
            override fun onStartWaitingDialogCreated(view: View?) {}

            override fun onEvent(obj: JSONObject?, handler: DortarixResponseHandler?) {
                try {
                    val event = obj?.getString("event")

                    // A null obj gives a null event, which matches no branch, so obj is non-null
                    // inside the branches.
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
                            // The event is passed on as text; buildPaymentMethods then expects
                            // payload.paymentMethods inside it.
                            val jsonObject = JSONObject(obj?.toString()?:"")
                            // Without a remote-config PAYMENT_LIST, no rows are built and no draft
                            // order is requested.
                            val allPayments = getPaymentList(this@RazorPayActivityNew)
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
     * Fills the checkout inputs from the launching intent. With no intent or no extras every field
     * keeps its default, so cart, address and guest details stay null and guestAvailable stays
     * false; it must run before anything reads cart or address.
     */
    fun readIntentExtras() {
        if (intent != null) {
            val data = intent.extras
            if (data != null) {
                val b = Constants.Bundle
                this.guestUserDetails = data.getParcelable(b.DRAFT_TOKEN)
                this.guestAvailable = data.getBoolean("GUEST_AVAILABLE")
                this.address = data.getParcelable(b.selectAddress)
                // addressSelected mirrors address: the free and guest draft orders read
                // addressSelected, the others read address.
                this.addressSelected = this.address
                this.cart = data.getParcelable(b.cart)
                this.pincodeVerifyResponse = data.getParcelable(b.PIN_CODE_RESPONSE)
                this.apiKey = data.getString(b.IMAGE_JSON)
            }
        }
    }

    /**
     * Latest draft order, set by setJustpayDraftOrder, which the taps hand to
     * handlePaymentResponse. It is null until the first order arrives, and the start functions
     * that check the auth token and receipt then only print.
     */
    var dortaRixResBody: JustpayDraftOrderResbody? = null
    private var orderAmount: String? = null
    private var orderCurrency: String? = null
    private var activityTitle: String? = null
    private var paymentInstrument: String? = null
    private var walletId: String? = null
    private var selectedPosition: Int? = 0

    /**
     * One click handler for every row and button: the view id picks the case, and the view's tags
     * carry the method code (tag_method), the ChildrensForMethods and, for card forms, the view
     * holder. Most cases set paymentMethod and selectedMethod, then either go on with the current
     * draft order or, when razorpay_offers is true, first ask whether to drop the offer.
     */
    override fun onClick(v: View?) {

        when (v?.id) {

            // Bank list screen: the extras start from this screen's intent extras, and the bank
            // list, offer flag, draft order and guest details are added only when bankList exists;
            // the screen opens for a result under the RazorPay request code either way.
            R.id.img_select_bank_local_popup, R.id.textview_view_more -> {
                val extras = intent.extras
                if (bankList != null) {
                    extras?.putParcelableArrayList(Constants.Bundle.bankList, bankList)
                    cart?.payment_mode?.razorpay_offers?.let {
                        extras?.putBoolean(Constants.Bundle.razorPayOffer, it)
                    }
                    extras?.putParcelable(Constants.Bundle.DRAFT_ORDER, dortaRixResBody)

                    if (guestUserDetails != null) {
                        extras?.putParcelable(Constants.Bundle.GUEST_DETAILS, guestUserDetails)
                    }
                }
                Navigator.openRazorPayForResult(this, extras, Constants.RazorPay.requestCode, apiKey)

            }

            // Only expands the ExpandableLayout inside the tapped row; no method is chosen and no
            // payment starts.
            R.id.child_layout_available -> {
                val layout = v!!.findViewById<ExpandableLayout>(2131362586)
                layout?.expand(true)
                val paymentType = v.getTag(R.string.tag_payment_type) as String?
                val paymentMode = v.getTag(R.string.tag_payment_mode) as String?
            }

            // Expands the UPI section and marks id 8 selected, the id buildPaymentMethods gives
            // the UPI row, so the adapter redraws with UPI chosen.
            2131362175 -> {
                val layout = v!!.findViewById<ExpandableLayout>(R.id.expandable_layout_upi)
                layout?.expand(true)

                val expandableListView =
                    findViewById<RecyclerView>(R.id.expandble_listview_methods)
                val methodsAdapter = expandableListView.adapter as? PaymentMethodsAdapter

                val paymentType = v.getTag(R.string.tag_payment_type) as String?
                val paymentMode = v.getTag(R.string.tag_payment_mode) as String?
                methodsAdapter?.setSelectedMethodId(8)
                methodsAdapter?.notifyDataSetChanged()
            }

            2131362111 -> {
                // loadPaymentSetting runs before the offer check. When the flag is null or false,
                // the saved card goes on with the current draft order.
                paymentMethod = "AVAILABLE"
                // paymentMethod "AVAILABLE" later routes to startCardPayment, which pays with
                // selectedMethod's token and the CVV loaded on the next line.
                selectedMethod = v!!.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                loadPaymentSetting()
                if (cart?.payment_mode?.razorpay_offers != null) {
                    if (cart?.payment_mode?.razorpay_offers!!) {
                        // An applied offer is dropped before continuing with this method
                        SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                        // OK drops the offer: the invoice total takes removed_coupon_amt, offerId
                        // becomes "", the discount code is cleared and the adapter's first entry
                        // is removed. resumePayment then requests a new draft order, which
                        // setJustpayDraftOrder pays because paymentMethod is already set. Example:
                        // removed_coupon_amt "899.00" with a total of "799.00" makes the total
                        // "899.00".
                        SugarDialogFragment.setPositiveButton(  object: SugarDialogFragment.DialogClickListener{
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                                cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                cart?.payment_mode?.data?.offerId=""
                                cart?.payment_mode?.razorpay_offers=null
                                cart?.invoice?.discount_code=null
                                methodsAdapter?.methods?.removeAt(0)
                                methodsAdapter?.notifyDataSetChanged()
                                cart?.payment_mode?.razorpay_offers=false
                                resumePayment()
                            }
                        }, resources.getString(R.string.title_ok))

                        // Cancel keeps the offer and pays with the current draft order, as the
                        // path without an offer does.
                        SugarDialogFragment.setNegativeButton(  AvailableDismissListener(), resources.getString(R.string.title_cancel))
                    } else {
                        // The flag is false, so the current draft order is used directly.
                        handlePaymentResponse(dortaRixResBody)
                    }
                } else {
                    handlePaymentResponse(dortaRixResBody)
                }
            }

            // UPI rows: tag 2 is an app from the UPI list and uses the current draft order; tag 10
            // is a preferred UPI entry, which always requests a new draft order and never shows
            // the offer dialog.
            R.id.child_layout_upi -> {
                requestCode = v!!.getTag(R.string.tag_method) as? Int
                if (requestCode != null && requestCode == 2) {
                    paymentMethod = "UPI"
                    selectedMethod = v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    if (cart?.payment_mode?.razorpay_offers!=null ) {
                        if (cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                            SugarDialogFragment.setPositiveButton(  object: SugarDialogFragment.DialogClickListener{
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                    cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId=""
                                    cart?.payment_mode?.razorpay_offers=null
                                    cart?.invoice?.discount_code=null
                                    methodsAdapter?.methods?.removeAt(0)
                                    methodsAdapter?.notifyDataSetChanged()
                                    cart?.payment_mode?.razorpay_offers=false
                                    resumePayment()
                                }
                            }, resources.getString(R.string.title_ok))

                            SugarDialogFragment.setNegativeButton(  UpiDismissListener(), resources.getString(R.string.title_cancel))

                        } else {
                            handlePaymentResponse(dortaRixResBody)
                        }
                    }
                    else {
                        handlePaymentResponse(dortaRixResBody)
                    }
                } else if (requestCode != null && requestCode == 10) {
                    paymentMethod = "PREFERRED_UPI"
                    selectedMethod = v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    // startPayment requests a draft order; on arrival setJustpayDraftOrder calls
                    // handlePaymentResponse, which routes PREFERRED_UPI to startUpiIntentPayment.
                    startPayment()
                }
            }

            // Wallet-style rows, chosen by tag_method: 4 wallet, 12 preferred wallet, 16 pay
            // later, 17 cardless EMI, 5 net banking or View More, 13 preferred net banking.
            R.id.child_layout_wallet -> {

                requestCode = v!!.getTag(R.string.tag_method) as? Int
                if (requestCode != null && requestCode == 4) {
                    selectedMethod =
                        v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    // A wallet whose walletKey is exactly "paytm" goes through placeDraftOrder and
                    // the Paytm SDK rather than the web view.
                    if (selectedMethod?.walletKey == "paytm") {
                        paymentMethod = "PAYTM"
                        if (cart?.payment_mode?.razorpay_offers!=null ) {
                            if (cart?.payment_mode?.razorpay_offers!!) {
                                SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                                SugarDialogFragment.setPositiveButton(  object: SugarDialogFragment.DialogClickListener{
                                    override fun onClick(view: View) {
                                        SugarDialogFragment.dismiss()
                                        cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                        cart?.payment_mode?.data?.offerId=""
                                        cart?.payment_mode?.razorpay_offers=null
                                        cart?.invoice?.discount_code=null
                                        methodsAdapter?.methods?.removeAt(0)
                                        methodsAdapter?.notifyDataSetChanged()
                                        cart?.payment_mode?.razorpay_offers=false
                                        // Paytm needs its own draft order, so after the offer is
                                        // dropped resumePaytmPayment calls placeDraftOrder with
                                        // the rewritten total.
                                        resumePaytmPayment()
                                    }
                                }, resources.getString(R.string.title_ok))

                                SugarDialogFragment.setNegativeButton(  PaytmDismissListener(), resources.getString(R.string.title_cancel))

                            } else {
                                placeDraftOrder()
                            }
                        }
                        else {
                            placeDraftOrder()
                        }
                    } else {
                        paymentMethod = "WALLET"
                        if (cart?.payment_mode?.razorpay_offers!=null ) {
                            if (cart?.payment_mode?.razorpay_offers!!) {
                                SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                                SugarDialogFragment.setPositiveButton(  object: SugarDialogFragment.DialogClickListener{
                                    override fun onClick(view: View) {
                                        SugarDialogFragment.dismiss()
                                        cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                        cart?.payment_mode?.data?.offerId=""
                                        cart?.payment_mode?.razorpay_offers=null
                                        cart?.invoice?.discount_code=null
                                        methodsAdapter?.methods?.removeAt(0)
                                        methodsAdapter?.notifyDataSetChanged()
                                        cart?.payment_mode?.razorpay_offers=false
                                        resumePayment()
                                    }
                                }, resources.getString(R.string.title_ok))

                                SugarDialogFragment.setNegativeButton(  WalletDismissListener(), resources.getString(R.string.title_cancel))

                            } else {
                                handlePaymentResponse(dortaRixResBody)
                            }
                        }
                        else {
                            handlePaymentResponse(dortaRixResBody)
                        }
                    }

                } else if (requestCode != null && requestCode == 12) {
                    selectedMethod =
                        v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    if (selectedMethod?.walletKey == "paytm") {
                        paymentMethod = "PAYTM"
                        // Preferred Paytm goes straight to its draft order; any other preferred
                        // wallet requests a new draft order, which is then paid through
                        // startWalletPayment.
                        placeDraftOrder()
                    } else {
                        paymentMethod = "PREFERRED_WALLET"
                        startPayment()
                    }
                } else if (requestCode != null && requestCode == 16) {
                    selectedMethod =
                        v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    paymentMethod = "PAY_LATER"
                    if (cart?.payment_mode?.razorpay_offers!=null ) {
                        if (cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                            SugarDialogFragment.setPositiveButton(  object: SugarDialogFragment.DialogClickListener{
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                    cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId=""
                                    cart?.payment_mode?.razorpay_offers=null
                                    cart?.invoice?.discount_code=null
                                    methodsAdapter?.methods?.removeAt(0)
                                    methodsAdapter?.notifyDataSetChanged()
                                    cart?.payment_mode?.razorpay_offers=false
                                    resumePayment()
                                }
                            }, resources.getString(R.string.title_ok))

                            SugarDialogFragment.setNegativeButton(  PayLaterDismissListener(), resources.getString(R.string.title_cancel))

                        } else {
                            handlePaymentResponse(dortaRixResBody)
                        }
                    }
                    else {
                        handlePaymentResponse(dortaRixResBody)
                    }
                } else if (requestCode != null && requestCode == 17) {
                    selectedMethod =
                        v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    // Cardless EMI requests a new draft order in every case, with or without the
                    // dialog, and startCardlessEmi pays it once it arrives.
                    paymentMethod = "CARDLESS_EMI"
                    if (cart?.payment_mode?.razorpay_offers!=null ) {
                        if (cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                            SugarDialogFragment.setPositiveButton(  object: SugarDialogFragment.DialogClickListener{
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                    cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId=""
                                    cart?.payment_mode?.razorpay_offers=null
                                    cart?.invoice?.discount_code=null
                                    methodsAdapter?.methods?.removeAt(0)
                                    methodsAdapter?.notifyDataSetChanged()
                                    cart?.payment_mode?.razorpay_offers=false
                                    resumePayment()
                                }
                            }, resources.getString(R.string.title_ok))

                            SugarDialogFragment.setNegativeButton(  CardlessEmiDismissListener(), resources.getString(R.string.title_cancel))

                        } else {
                            startPayment()
                        }
                    }
                    else {
                        startPayment()
                    }
                } else if (requestCode != null && requestCode == 5) {

                    // A row tagged "View More" (surrounding spaces ignored) opens the bank list
                    // instead of paying, and any other row pays by net banking; a null tag does
                    // not equal "View More".
                    val viewMoreTag = v.getTag(R.string.tag_view_more) as String?
                    if (viewMoreTag?.trim().equals("View More")) {
                        val extras = intent.extras
                        if (bankList != null) {
                            extras?.putParcelableArrayList(Constants.Bundle.bankList, bankList)
                            cart?.payment_mode?.razorpay_offers?.let {
                                extras?.putBoolean(Constants.Bundle.razorPayOffer, it)
                            }

                            if (guestUserDetails != null) {
                                extras?.putParcelable(Constants.Bundle.GUEST_DETAILS, guestUserDetails)
                                // Here the guest flag is passed as well, while the draft order is
                                // not.
                                extras?.putBoolean("GUEST_AVAILABLE", guestAvailable)

                            }
                        }
                        Navigator.openRazorPayForResult(this,
                                extras,
                                Constants.RazorPay.requestCode, apiKey)
                    } else {
                        paymentMethod = "NET BANKING"
                        selectedMethod =
                            v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        if (cart?.payment_mode?.razorpay_offers!=null) {
                            if (cart?.payment_mode?.razorpay_offers!!) {
                                SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                                SugarDialogFragment.setPositiveButton(  object: SugarDialogFragment.DialogClickListener{
                                    override fun onClick(view: View) {
                                        SugarDialogFragment.dismiss()
                                        cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                        cart?.payment_mode?.data?.offerId=""
                                        cart?.payment_mode?.razorpay_offers=null
                                        cart?.invoice?.discount_code=null
                                        methodsAdapter?.methods?.removeAt(0)
                                        methodsAdapter?.notifyDataSetChanged()
                                        cart?.payment_mode?.razorpay_offers=false
                                        resumePayment()
                                    }
                                }, resources.getString(R.string.title_ok))

                                SugarDialogFragment.setNegativeButton(  NetBankingDismissListener(), resources.getString(R.string.title_cancel))

                            } else {
                                handlePaymentResponse(dortaRixResBody)
                            }
                        }
                        else {
                            handlePaymentResponse(dortaRixResBody)
                        }

                    }
                } else if (requestCode != null && requestCode == 13) {
                    paymentMethod = "PREFERRED_NET_BANKING"
                    selectedMethod =
                        v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    // Preferred net banking uses the current draft order without any offer check.
                    handlePaymentResponse(dortaRixResBody)
                }

            }

            // A saved VPA row (tag 18) pays that VPA's vpa_id with the current draft order; it
            // does not go through checkVpaId as a typed id does.
            R.id.child_layout_vpa -> {

                requestCode = v!!.getTag(R.string.tag_method) as? Int
                if (requestCode != null && requestCode == 18) {
                    val selectedVpa = v.getTag(R.string.tag_vpa) as? JustPayVpa
                    selectedVpa?.vpa_id?.let { startVpaPayment(dortaRixResBody, it) }
                }
            }
            // The delete icon on the same row removes the VPA through deleteVpa.
            R.id.image_delete_vpa -> {

                requestCode = v!!.getTag(R.string.tag_method) as? Int
                if (requestCode != null && requestCode == 18) {
                    val selectedVpa = v.getTag(R.string.tag_vpa) as? JustPayVpa
                    selectedVpa?.let{deleteVpa(it)}
                }
            }

            // A guest gets the OTP sheet, and the submit action is registered right after it; a
            // logged-in user goes through the offer check to startCodPayment.
            R.id.layout_cod -> {
                if (guestAvailable) {
                    // With no cart no sheet is created or shown, but the submit action is still
                    // registered.
                    val fragment = cart?.let {
                        OtpBottomSheetDialogFragment.newInstance(guestUserDetails,
                            it
                        )
                    }
                    fragment?.show(supportFragmentManager,OtpBottomSheetDialogFragment::class.java.name)
                    showOtpSheet()
                }
                else {
                    selectedMethod = v!!.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    if (cart?.payment_mode?.razorpay_offers!=null ) {
                        if (cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                            SugarDialogFragment.setPositiveButton(  object: SugarDialogFragment.DialogClickListener{
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                    cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId=""
                                    cart?.payment_mode?.razorpay_offers=null
                                    cart?.invoice?.discount_code=null
                                    methodsAdapter?.methods?.removeAt(0)
                                    methodsAdapter?.notifyDataSetChanged()
                                    // The flag is left null here, so startCodPayment takes the
                                    // invoice total, which now holds removed_coupon_amt.
                                    resumeCodPayment()
                                }
                            }, resources.getString(R.string.title_ok))

                            SugarDialogFragment.setNegativeButton(  CodDismissListener(), resources.getString(R.string.title_cancel))

                        } else {
                            startCodPayment()
                        }
                    }
                    else {
                        startCodPayment()
                    }
                }
            }

            // Header row tap: marks the tag_method_id row selected in the adapter and redraws; no
            // payment starts.
            R.id.main_methods -> {

                val expandableListView =
                    findViewById<RecyclerView>(R.id.expandble_listview_methods)

                val methodsAdapter = expandableListView.adapter as? PaymentMethodsAdapter

                val paymentType = v!!.getTag(R.string.tag_payment_type) as String?
                val paymentMode = v.getTag(R.string.tag_payment_mode) as String?
                methodsAdapter?.setSelectedMethodId(v.getTag(R.string.tag_method_id) as Int)
                methodsAdapter?.notifyDataSetChanged()

            }
            R.id.main_methods_preferred -> {

                val expandableListView =
                    findViewById<RecyclerView>(R.id.expandble_listview_methods)

                val methodsAdapter = expandableListView.adapter as? PaymentMethodsAdapter
                val paymentType = v!!.getTag(R.string.tag_payment_type) as String?
                val paymentMode = v.getTag(R.string.tag_payment_mode) as String?
                methodsAdapter?.setSelectedMethodId(v.getTag(R.string.tag_method_id) as Int)
                methodsAdapter?.notifyDataSetChanged()

            }
            // Continue on a card form: tag 3 is a new card and tag 11 a preferred card. The view's
            // plain tag holds its view holder, and the length tag holds the length the CVV text
            // must have.
            R.id.button_continue -> {
                val expandableListView =
                    findViewById<RecyclerView>(R.id.expandble_listview_methods)
                val methodsAdapter = expandableListView.adapter as? PaymentMethodsAdapter

                requestCode = v!!.getTag(R.string.tag_method) as? Int

                if (requestCode != null && requestCode == 3) {
                    val cardViewHolder = v.tag as CardViewHolder
                    val cardLength = v.getTag(R.string.length) as Int?
                    val numberLength = cardViewHolder.binding.editCvv.text.toString().length
                    val cardExpiryAndYear = cardViewHolder.binding.editTextExpiry.text.toString()

                    // Expiry is entered as MM/YY
                    if (methodsAdapter?.cardValidation?.validate() == true) {
                        val date = cardExpiryAndYear.split("/")
                        if (!(date != null && date.size == 2)) {
                            cardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                            println("Ye Run hota hai?")
                            return
                        }
                        val expiryYear = date.get(1).toInt()
                        // The two-digit current year comes from the four-digit one, so 2025 gives
                        // 25.
                        val year = Calendar.getInstance().get(Calendar.YEAR).toString().substring(2,4)
                        val currentYear = year.toInt()
                        if (expiryYear < currentYear) {
                            cardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                            return
                        }
                        val expiryMonth = date.get(0).toInt()
                        if (expiryMonth > 12) {
                            cardViewHolder.binding.inputLayoutExpiry.error = "Please Enter Valid Month"
                            return
                        }
                        if (expiryYear == currentYear && expiryMonth < (Calendar.getInstance().get(Calendar.MONTH)) + 1) {
                            cardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                            return
                        }
                    }

                    // Checks on MM/YY text: a year below the current two-digit year fails, a month
                    // above 12 fails, and within the current year a month before the current one
                    // fails; Calendar.MONTH counts from zero, hence the +1. In July 2025, "06/25"
                    // gives 6 < 7 and is rejected, while "07/25" passes.
                    val date = cardExpiryAndYear.split("/")
                    if (!(date != null && date.size == 2)) {
                        cardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                        println("Ye Run hota hai?")
                        return
                    }
                    val expiryYear = date.get(1).toInt()
                    val year = Calendar.getInstance().get(Calendar.YEAR).toString().substring(2,4)
                    val currentYear = year.toInt()
                    if (expiryYear < currentYear) {
                        cardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                        return
                    }
                    val expiryMonth = date.get(0).toInt()
                    if (expiryMonth > 12) {
                        cardViewHolder.binding.inputLayoutExpiry.error = "Please Enter Valid Month"
                        return
                    }
                    if (expiryYear == currentYear && expiryMonth < (Calendar.getInstance().get(Calendar.MONTH)) + 1) {
                        cardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                        return
                    }

                    // The CVV must be exactly as long as the length tag, e.g. 3 digits against a
                    // tag of 3; a missing tag never equals the length, so the error shows.
                    if (cardLength != numberLength) {
                        cardViewHolder.binding.inputLayoutCvv.error = v.resources.getString(R.string.title_cvv_should_valid_error)
                        return
                    }

                    paymentMethod = "CARD"
                    // Copies the typed number, name, expiry and CVV out of the view model before
                    // any payload is built.
                    loadRemoteConfigValues()
                    if (cart?.payment_mode?.razorpay_offers!=null) {
                        if (cart?.payment_mode?.razorpay_offers!!) {
                            // Offers of the "card_networks" kind skip the dialog: the card keeps
                            // the discount, and initDraftOrderService sends that offer id with the
                            // card's draft order.
                            if (!cart?.payment_mode?.data?.paymentMode?.equals("card_networks")!!) {
                                SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                                SugarDialogFragment.setPositiveButton(  object: SugarDialogFragment.DialogClickListener{
                                    override fun onClick(view: View) {
                                        SugarDialogFragment.dismiss()
                                        cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                        cart?.payment_mode?.data?.offerId=""
                                        cart?.payment_mode?.razorpay_offers=null
                                        cart?.invoice?.discount_code=null
                                                                                methodsAdapter?.methods?.removeAt(0)
                                        methodsAdapter?.notifyDataSetChanged()
                                        cart?.payment_mode?.razorpay_offers=false
                                        resumePayment()
                                    }
                                }, resources.getString(R.string.title_ok))

                                SugarDialogFragment.setNegativeButton(  CardDismissListener(), resources.getString(R.string.title_cancel))
                                // Returning here keeps the handlePaymentResponse call below from
                                // running; the dialog's buttons continue instead.
                                return
                            }
                        }
                    }
                    handlePaymentResponse(dortaRixResBody)
                } else if (requestCode != null && requestCode == 11) {

                    // Preferred card: the year and current-month checks run only when the
                    // adapter's validation passes, then the cardNumberInput text must be as long
                    // as the length tag, with the error on cvvLayout. There is no offer dialog on
                    // this path.
                    val preferredCardViewHolder =v.tag as PreferredCardViewHolder
                    val cardLength = v.getTag(R.string.length) as Int?
                    val numberLength = preferredCardViewHolder.binding.cardNumberInput.text.toString().length
                    val cardExpiryAndYear = preferredCardViewHolder.binding.expiryInput.text.toString()

                    if (methodsAdapter?.cardValidation?.validate() == true) {
                        val date = cardExpiryAndYear.split("/")
                        if (!(date != null && date.size == 2)) {
                            preferredCardViewHolder.binding.expiryLayout.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                            return
                        }
                        val expiryYear = date.get(1).toInt()
                        val year = Calendar.getInstance().get(Calendar.YEAR).toString().substring(2, 4)
                        val currentYear = year.toInt()
                        if (expiryYear < currentYear) {
                            preferredCardViewHolder.binding.expiryLayout.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                            return
                        }
                        if (expiryYear == currentYear && date.get(0).toInt() < (Calendar.getInstance().get(Calendar.MONTH)) + 1) {
                            preferredCardViewHolder.binding.expiryLayout.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                            return
                        }
                    }

                    if (cardLength != numberLength) {
                        preferredCardViewHolder.binding.cvvLayout.error = v.resources.getString(R.string.title_cvv_should_valid_error)
                        return
                    }

                    paymentMethod = "PREFERRED_CARD"
                    // Reads the same view-model values as loadRemoteConfigValues before the
                    // current draft order is paid.
                    loadSelectedPaymentDetails()
                    handlePaymentResponse(dortaRixResBody)
                }
            }

            // Pays to the typed UPI id; nothing happens unless the adapter's upiValidation passes.
            R.id.button_pay -> {
                val expandableListView =
                    findViewById<RecyclerView>(R.id.expandble_listview_methods)
                val methodsAdapter = expandableListView.adapter as? PaymentMethodsAdapter

                if (methodsAdapter?.upiValidation?.validate() == true) {

                    paymentMethod =  "VPA"
                    if (cart?.payment_mode?.razorpay_offers!=null) {
                        if (cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                            SugarDialogFragment.setPositiveButton(  object: SugarDialogFragment.DialogClickListener{
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()


                                    cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId=""
                                    cart?.payment_mode?.razorpay_offers=null
                                    cart?.invoice?.discount_code=null
                                    methodsAdapter?.methods?.removeAt(0)
                                    methodsAdapter?.notifyDataSetChanged()
                                    cart?.payment_mode?.razorpay_offers=false
                                    // resumeVpaPayment reads the typed id; the new draft order
                                    // for the amount without the offer then pays it.
                                    resumeVpaPayment()
                                    resumePayment()
                                }
                            }, resources.getString(R.string.title_ok))

                            SugarDialogFragment.setNegativeButton(  VpaDismissListener(), resources.getString(R.string.title_cancel))

                        } else {
                            // The id is read from the view model and sent to checkVpaId; a null id
                            // sends nothing.
                            loadPaymentTag()
                            pseudoId?.let { openVpaPayment(it) }

                        }
                    }
                    else {
                        loadPaymentTag()
                        pseudoId?.let { openVpaPayment(it) }
                    }
                }

            }

            // CRED: after the offer check, the current draft order goes to startCredPayment.
            R.id.btn_cred -> {
                paymentMethod = "CRED_PAY"
                if (cart?.payment_mode?.razorpay_offers!=null ) {
                    if (cart?.payment_mode?.razorpay_offers!!) {
                        SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                        SugarDialogFragment.setPositiveButton(  object: SugarDialogFragment.DialogClickListener{
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                                cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                cart?.payment_mode?.data?.offerId=""
                                cart?.payment_mode?.razorpay_offers=null
                                cart?.invoice?.discount_code=null
                                methodsAdapter?.methods?.removeAt(0)
                                methodsAdapter?.notifyDataSetChanged()
                                resumePayment()
                            }
                        }, resources.getString(R.string.title_ok))

                        SugarDialogFragment.setNegativeButton(  CredPayDismissListener(), resources.getString(R.string.title_cancel))

                    } else {
                        handlePaymentResponse(dortaRixResBody)                      }
                }
                else {
                    handlePaymentResponse(dortaRixResBody)                    }
            }
        }
    }
    private var loader: VpaAdapter? = null

    /**
     * Records the chosen method for the user by starting AddLastPaymentHttpHandler; it is called
     * just before the payment screen opens.
     */
    fun addLastPayment(lastPaymentDetails: LastPaymentDetails) {
        AddLastPaymentHttpHandler(this, lastPaymentDetails).start()
    }

    /**
     * Saved-card payment: the body carries the amount in paise, order and customer ids, email,
     * phone, the card token and the CVV, is serialized through DortaRixClient, and opens through
     * openRazorPayWebViewWithPayment. Any exception is printed and nothing opens.
     */
    fun startCardPayment(justpayDraft: JustpayDraftOrderResbody?) {
        try {
            val rootBody = JSONObject()
            rootBody.put("currency", "INR")
            // The total is scaled to paise and rounded, so "1299.99" gives 129999.
            val amountInPaise = justpayDraft?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            rootBody.put("amount", amountInPaise.toString().trim())
            rootBody.put("order_id", justpayDraft?.dortarix_order_id)
            val userObject = SugarPreferences.getUserObject(this)
            rootBody.put("email", userObject?.email)
            rootBody.put("contact", address?.phone)
            rootBody.put("customer_id", justpayDraft?.dortarix_customer_id)
            rootBody.put("token", selectedMethod?.token)
            rootBody.put("method", "card")
            rootBody.put("card[cvv]", cardSecurityCode)
            val payload = DortaRixClient.serialize(rootBody)
            var bundle: Bundle? = Bundle()
            // The bundle is this screen's intent extras, so the payment screen also gets cart,
            // address and the other inputs; without extras the !! throws and the catch only
            // prints.
            bundle = this.intent.extras
            bundle!!.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, justpayDraft?.dortarix_customer_id)

            // add last payment
            val lastPaymentDetails = LastPaymentDetails(userObject?.userId!!.toLong(), paymentMethod!!, selectedMethod)
            addLastPayment(lastPaymentDetails)
            Navigator.openRazorPayWebViewWithPayment(
                    this,
                    bundle,
                    paymentMethod,
                    Constants.RazorPay.requestCode,
                    lastPaymentDetails
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows a one-button dialog whose OK leads to the home screen; a null message shows nothing.
     */
    fun showSingleButtonError(errorMessage: String?) {
        if (errorMessage != null) {
            SugarSingleButtonDialogFragment.showDialog(this, errorMessage)
            val buttonClickListener = object : SugarSingleButtonDialogFragment.OnButtonClickListener {
                override fun onButtonClick(view: View) {
                    Navigator.openHomeScreenWithAddToCart(this@RazorPayActivityNew, Constants.Activity.razorPayActivity)
                }
            }
            val okTitle = resources.getString(R.string.title_ok)
            SugarSingleButtonDialogFragment.setOnButtonClickListener(buttonClickListener, okTitle)
        }
    }

    /**
     * Registers, on the sheet's shared listener, what a submitted OTP does: the guest COD order
     * goes out with that OTP and transaction id.
     */
    private fun showOtpSheet() {
        OtpBottomSheetDialogFragment.setClickListener(object : OtpBottomSheetDialogFragment.OtpSubmitListener {
            override fun onOtpSubmit(view: View, otp: String, transactionId: String) {
                if (otp != null) {
                    startGuestCodPaymentFromLambda(this@RazorPayActivityNew, otp, transactionId)
                }
            }
        })
    }

    /**
     * Collect-request UPI payload for the given id: it needs the draft order's client_auth_token
     * and receipt, sends upiSdkPresent false with custVpa, and opens the web view for a result
     * with the draft order, guest flag, token and cart. Without the token or receipt it only
     * prints and shows a toast.
     */
    fun startUpiPayment(justpayDraft: JustpayDraftOrderResbody?, pseudoId: String?) {
        try {
            if (justpayDraft != null && justpayDraft.dortarix?.client_auth_token != null && justpayDraft.receipt != null) {
                val jusPayparams = JSONObject()
                val bankKey = selectedMethod?.bankKey
                val orderId = justpayDraft.receipt
                val endUrlArray = JSONArray()
                endUrlArray.put("https:\\/\\/in\\.shop\\.example/payments")

                jusPayparams.put("action", getString(R.string.payLoad_upi_action))
                jusPayparams.put("orderId", orderId)
                jusPayparams.put("custVpa", pseudoId)
                jusPayparams.put("upiSdkPresent", false)
                jusPayparams.put("displayNote", "Example Store")

                jusPayparams.put("clientAuthToken", justpayDraft.dortarix?.client_auth_token)
                jusPayparams.put("endUrls", endUrlArray)

                endUrlArray.toString()
                                val payLoad = "UPI PayLoad: $jusPayparams"
                var bundle: Bundle? = Bundle()
                bundle = this.intent.extras
                bundle!!.putParcelable(Constants.Bundle.DRAFT_ORDER, justpayDraft)
                bundle.putString(Constants.Bundle.payload, jusPayparams.toString())
                bundle.putString(Constants.Bundle.customer_Id, justpayDraft.dortarix_customer_id)
                bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
                bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
                bundle.putParcelable(Constants.Bundle.cart, cart)
                Navigator.openRazorPayWebViewForResult(
                        this,
                        bundle,
                        paymentMethod,
                        Constants.RazorPay.requestCode
                )
            } else {
                // the auth token itself is not printed, only whether it is present
                println("UPI Check if null : Client_Auth_token: " + justpayDraft?.dortarix?.client_auth_token?.let { "<hidden>" } + " OrderID : " + justpayDraft?.receipt)
                Toast.makeText(this, "Token Null", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pays through a chosen UPI app: upiSdkPresent is true and payWithApp is selectedMethod's
     * packageName. The bundle is new rather than the intent extras, and a logged-in user's method
     * is recorded before the web view opens.
     */
    fun startUpiIntentPayment(justpayDraft: JustpayDraftOrderResbody?) {
        try {
            if (justpayDraft != null && justpayDraft.dortarix?.client_auth_token != null && justpayDraft.receipt != null) {
                val jusPayparams = JSONObject()
                val orderId = justpayDraft.receipt
                                val endUrlArray = arrayOf("https:\\/\\/in\\.shop\\.example\\/payments")
                println("EndURLArray : ")
                val endUrl = endUrlArray[0]
                println(endUrl)
                val endUrlArray1 = JSONArray()
                endUrlArray1.put(endUrl)
                jusPayparams.put("action", getString(R.string.payLoad_upi_action))
                jusPayparams.put("orderId", orderId)
                jusPayparams.put("upiSdkPresent", true)
                jusPayparams.put("payWithApp", selectedMethod?.packageName)
                jusPayparams.put("displayNote", "Example Store")

                // dortarix!! cannot fail here because the guard above already required
                // dortarix?.client_auth_token to be non-null.
                jusPayparams.put("clientAuthToken", justpayDraft.dortarix!!.client_auth_token)
                jusPayparams.put("endUrls", endUrlArray1)

                endUrlArray.toString()

                val payLoad = "UPI PayLoad: $jusPayparams"
                val bundle = Bundle()
                bundle.putString(Constants.Bundle.payload, jusPayparams.toString())
                bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, justpayDraft)
                bundle.putString(Constants.Bundle.customer_Id, justpayDraft.dortarix_customer_id)
                bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
                bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
                //add last payment
                if (!guestAvailable) {
                    // Only a logged-in user gets a LastPaymentDetails record.
                    val lastPaymentDetails = LastPaymentDetails(
                            userObject?.userId!!.toLong(),
                            paymentMethod!!,
                            selectedMethod
                    )
                    addLastPayment(lastPaymentDetails)
                }
                Navigator.openRazorPayWebViewForResult(
                        this,
                        bundle,
                        paymentMethod,
                        Constants.RazorPay.requestCode
                )
            } else {
                // the auth token itself is not printed, only whether it is present
                println("resbody had null : ClientAuth " + justpayDraft?.dortarix?.client_auth_token?.let { "<hidden>" } + " && OrderID : " + justpayDraft?.receipt)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the typed id to CheckVpaIdHttpHandler; the payment continues only from that handler's
     * result.
     */
    fun checkVpaId(vpa: String) {
        CheckVpaIdHttpHandler(this, vpa).start()
    }

    /**
     * Collect request for the id in pseudoId, with the same payload as startUpiPayment. VPA_ID is
     * added to the bundle only when the save box is ticked, so the id is kept only on request.
     */
    fun startUpiVpaPayment(justpayDraft: JustpayDraftOrderResbody?) {
        try {
            if (justpayDraft != null && justpayDraft.dortarix?.client_auth_token !=null && justpayDraft.receipt !=null) {
                val jusPayparams = JSONObject()
                val bankKey = selectedMethod?.bankKey
                val orderId = justpayDraft.receipt
                val endUrlArray = JSONArray()
                endUrlArray.put("https:\\/\\/in\\.shop\\.example/payments")

                jusPayparams.put("action", getString(R.string.payLoad_upi_action))
                jusPayparams.put("orderId", orderId)
                jusPayparams.put("custVpa", pseudoId)
                jusPayparams.put("upiSdkPresent", false)
                jusPayparams.put("displayNote", "Example Store")

                jusPayparams.put("clientAuthToken", justpayDraft.dortarix?.client_auth_token)
                jusPayparams.put("endUrls", endUrlArray)

                endUrlArray.toString()
                                val payLoad = "UPI PayLoad: $jusPayparams"
                var bundle: Bundle? = Bundle()
                bundle = this.intent.extras
                bundle!!.putParcelable(Constants.Bundle.DRAFT_ORDER, justpayDraft)
                bundle.putString(Constants.Bundle.payload, jusPayparams.toString())
                bundle.putString(Constants.Bundle.customer_Id, justpayDraft.dortarix_customer_id)
                bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
                bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
                // The checkbox must be in the current layout; only its checked state adds the id.
                if (findViewById<CheckBox>(R.id.checkbox_save_vpa).isChecked) {
                    bundle.putString(Constants.Bundle.VPA_ID, pseudoId)
                }
                Navigator.openRazorPayWebViewForResult(
                        this,
                        bundle,
                        paymentMethod,
                        Constants.RazorPay.requestCode
                )
            } else {
                // the auth token itself is not printed, only whether it is present
                println("resbody had null : ClientAuth " + justpayDraft?.dortarix?.client_auth_token?.let { "<hidden>" } + " && OrderID : " + justpayDraft?.receipt)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null token is sent as an empty string.
     */
    fun deleteTokens(token: String?, savedCardsAdapter: SavedCardsAdapter?) {
        DeleteTokensHttpHandler(this, token.orEmpty(), savedCardsAdapter).start()
    }

    /**
     * Wallet payload: wallet action, receipt as orderId, walletKey as paymentMethod and the auth
     * token, in a new bundle. A logged-in user's method is recorded first; without a token or
     * receipt it only prints.
     */
    fun startWalletPayment(justpayDraft: JustpayDraftOrderResbody?) {
        try {
            if (justpayDraft != null && justpayDraft.dortarix?.client_auth_token !=null && justpayDraft.receipt !=null) {
                val jusPayparams = JSONObject()
                val bankKey = selectedMethod?.walletKey
                val orderId = justpayDraft.receipt
                val endUrlArray = JSONArray()
                endUrlArray.put("https:\\/\\/in\\.shop\\.example/payments")

                jusPayparams.put("action", getString(R.string.payLoad_wallet_action))
                jusPayparams.put("orderId", orderId)
                jusPayparams.put("paymentMethod", bankKey)

                jusPayparams.put("clientAuthToken", justpayDraft.dortarix?.client_auth_token)
                jusPayparams.put("endUrls", endUrlArray)

                endUrlArray.toString()
                                val payLoad = "Wallet PayLoad: $jusPayparams"
                val bundle = Bundle()
                bundle.putString(Constants.Bundle.payload, jusPayparams.toString())
                bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, justpayDraft)
                bundle.putString(Constants.Bundle.customer_Id, justpayDraft.dortarix_customer_id)
                bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
                //add last payment
                if (!guestAvailable) {
                    val lastPaymentDetails = LastPaymentDetails(
                            userObject?.userId!!.toLong(),
                            paymentMethod!!,
                            selectedMethod
                    )
                    addLastPayment(lastPaymentDetails)
                }
                Navigator.openRazorPayWebViewForResult(
                        this,
                        bundle,
                        paymentMethod,
                        Constants.RazorPay.requestCode
                )
            } else {
                // the auth token itself is not printed, only whether it is present
                println("resbody had null : ClientAuth " + justpayDraft?.dortarix?.client_auth_token?.let { "<hidden>" } + " && OrderID : " + justpayDraft?.receipt)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only an OK result under the RazorPay request code is handled. An offer error for a card
     * opens the card-offer dialog with the cart; then, unless the result says the offer still
     * stands, the offer flag is cleared, and Razorpay's methods are fetched again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == Constants.RazorPay.requestCode) {
            if (data?.getStringExtra(
                            Constants.RazorPay.error
                    ) == Constants.RazorPay.razorPayOfferError
            ) {
                when (data?.getStringExtra(Constants.RazorPay.method)) {
                    "CARD" -> {
                        val bundle = Bundle()
                        bundle.putParcelable(Constants.Bundle.cart, cart)
                        val razorpayCardOfferDialogFragment = RazorpayCardOfferDialogFragment()
                        razorpayCardOfferDialogFragment.arguments = bundle
                        razorpayCardOfferDialogFragment.show(supportFragmentManager, "javaClass")
                        RazorpayCardOfferDialogFragment.setTryOthersListener(
                                CardOfferDismissListener(razorpayCardOfferDialogFragment)
                        )
                        RazorpayCardOfferDialogFragment.setProceedWithoutDiscountListener(
                                CardOfferRemoveListener(
                                        razorpayCardOfferDialogFragment,
                                        this
                                )
                        )
                    }
                }
            }
            // A missing razorPayOffer extra reads as false, so any result without it clears the
            // flag; a null data leaves the flag unchanged.
            if (data != null && !data.getBooleanExtra(Constants.Bundle.razorPayOffer, false)) {
                cart?.payment_mode?.razorpay_offers = false
            }
            fetchPaymentMethods2()
        }
    }


    /**
     * Back always opens the home screen through Navigator; super is not called.
     */
    override fun onBackPressed() {
        Navigator.openHomeScreenWithAddToCart(this, Constants.Activity.razorPayActivity)
    }

    /**
     * Only the guestNeedAccount box is handled; its state is kept in attemptCount as 1 or 0.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton?, b: Boolean) {
        when (compoundButton?.id) {
            R.id.guestNeedAccount -> {
                attemptCount = if (b) 1 else 0
            }
        }
    }

    /**
     * Builds the rows from the SDK response and the remote-config order, then shows them, starts
     * the saved-VPA lookup and requests the first draft order. Keys not listed below are skipped,
     * and a key listed twice adds its row twice. The response must hold payload.paymentMethods, or
     * JSONException reaches the caller.
     */
    @Throws(JSONException::class)
    fun buildPaymentMethods(responseList: ArrayList<String>, response: String?) {

        val jsonObj = JSONObject(response)
        val payload = jsonObj.getJSONObject("payload")
        val paymentMethods = payload.getJSONArray("paymentMethods")

        val methods: ArrayList<Method> = ArrayList()
        for (i in responseList) {
            when (i) {
                "COD" -> {

                    //parse cod
                    if (isCodAvailable(pincodeVerifyResponse, cart))
                        // COD is listed only when the pincode allows it, the cart is within its
                        // COD threshold and the cart offers COD; see isCodAvailable.
                        methods.add(
                            Method(
                                "Cash On Delivery",
                                null,
                                12
                            )
                        )
                }
                "CARDS" -> {
                    //parse cards
                    methods.add(Method("CARD", null, 9))
                }
                "NET_BANKING" -> {
                    //parse netbanking
                    val netBankingMethods: ArrayList<ChildrensForMethods> =
                        parseNetBankingMethods(paymentMethods)
                    // Net banking, wallet and pay-later rows need at least one entry, while the
                    // UPI row is added even with a null app list.
                    if (netBankingMethods.size > 0) {
                        methods.add(
                            Method(
                                "NET BANKING",
                                netBankingMethods,
                                10
                            )
                        )
                    }
                }

                "UPI" -> {
                    val paymentMode =
                        cart?.payment_mode?.data?.paymentMode
                    val subPaymentMode =
                        cart?.payment_mode?.data?.subPaymentMode
                    //parse UPI
                    val upiList = filterUpiApps(paymentMode, subPaymentMode)
                    methods.add(
                        Method(
                            "UPI",
                            upiList,
                            8
                        )
                    )
                }

                "WALLET" -> {
                    //parse Wallet
                    val walletMethods = parseWalletMethods(paymentMethods)
                    if (walletMethods.size > 0) {
                        methods.add(Method("WALLET", walletMethods, 13))
                    }
                }
                "PAY_LATER" -> {
                    //parse Pay Later
                    val consumerFianceMethods = parseConsumerFinanceMethods(paymentMethods)
                    if (consumerFianceMethods != null && consumerFianceMethods.size > 0)
                        methods.add(Method("PAY_LATER", consumerFianceMethods, 12))

                }
            }
        }

        showPaymentMethods(methods, false, apiKey)
        fetchVpaAvailable()
        // paymentMethod is still null at this point, so this draft order is stored when it arrives
        // and not paid.
        startPayment()
    }

    /**
     * Cardless EMI: the body holds the amount in paise, order id, email, phone and walletKey as
     * provider, is serialized through DortaRixClient and added to this screen's intent extras. A
     * logged-in user's method is recorded before the web view opens; any failure is printed.
     */
    fun startCardlessEmi(resBody: JustpayDraftOrderResbody?) {
        try {
            val payload = JSONObject()
            payload.put("currency", "INR")
            // The total is scaled to paise and rounded, so "499.50" gives "49950" and "0.29"
            // gives "29". If resBody or the total is null, the
            // chain yields null, and toString() sends the literal text "null".
            val amount = (resBody?.invoice?.total?.toDouble()?.times(100))?.roundToInt().toString().trim()
            payload.put("amount", amount)
            payload.put("order_id", resBody?.dortarix_order_id)
            val userObj = SugarPreferences.getUserObject(this)

            // A guest's email comes from guestUserDetails, a logged-in user's from stored
            // preferences.
            val mail = if (!guestAvailable) {
                userObj?.email
            } else {
                guestUserDetails?.emailId
            }
            payload.put("email", mail)
            payload.put("contact", address?.phone)
            payload.put("method", "cardless_emi")
            payload.put("provider", this.selectedMethod?.walletKey)
            val serializedPayload = DortaRixClient.serialize(payload)
            Bundle()
            val extras = this.intent.extras!!.apply {

                this.putString(
                    Constants.Bundle.payload,
                    serializedPayload
                )
                this.putString(
                    Constants.Bundle.customer_Id,
                    resBody?.dortarix_customer_id
                )
                this.putBoolean("GUEST_AVAILABLE", guestAvailable)
                this.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            }

            if (!guestAvailable) {
                val userId = userObj?.userId!!.toLong()
                addLastPayment(
                    LastPaymentDetails(
                        userId,
                        paymentMethod!!,
                        selectedMethod
                    )
                )
            }

            Navigator.openRazorPayWebViewForResult(
                this,
                extras,
                paymentMethod,
                Constants.RazorPay.requestCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * CRED: built like cardless EMI, but with method "app", provider "cred" and app_present true,
     * in a new bundle; the email is added only when there is one.
     */
    fun startCredPayment(resBody: JustpayDraftOrderResbody?) {
        try {
            // org.json accepts the unquoted key and single quotes, so this starts as
            // {"currency":"INR"}.
            val payload = JSONObject("{currency:'INR'}")
            val amount = (resBody?.invoice?.total?.toDouble()?.times(100))?.roundToInt().toString()
            payload.put("amount", amount.toString().trim())
            payload.put("order_id", resBody?.dortarix_order_id)
            val userObj = SugarPreferences.getUserObject(this)

            val mail = if (!guestAvailable) {
                userObj?.email
            } else {
                guestUserDetails?.emailId
            }

            mail?.let { payload.put("email", it) }
            payload.put("contact", address?.phone)
            payload.put("method", "app")
            payload.put("provider", "cred")
            payload.put("app_present", true)
            val javaScreen = DortaRixClient.serialize(payload)
            val extras: Bundle = Bundle().apply {

                this.putString(Constants.Bundle.payload, javaScreen)

                this.putString(
                    Constants.Bundle.customer_Id,
                    resBody?.dortarix_customer_id
                )
                this.putBoolean("GUEST_AVAILABLE", guestAvailable)
                this.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            }

            // The method recorded for CRED is this fixed ChildrensForMethods, built positionally
            // with only its sixth argument set, rather than selectedMethod.
            val methodsList = ChildrensForMethods(
                null,
                null,
                null,
                null, null,
                "1",
                null,
                null,
                null
            )

            if (!guestAvailable) {
                val userId = userObj?.userId!!.toLong()
                addLastPayment(
                    LastPaymentDetails(
                        userId,
                        paymentMethod!!,
                        methodsList
                    )
                )
            }

            Navigator.openRazorPayWebViewForResult(
                this,
                extras,
                paymentMethod,
                Constants.RazorPay.requestCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Net-banking payload: action, receipt as orderId, the chosen bank's bankKey as paymentMethod,
     * auth token and end URL, in a new bundle with the draft order. Without a token or receipt it
     * only prints.
     */
    fun startNetBankingPayment(resBody: JustpayDraftOrderResbody?) {
        try {
            if (resBody != null && resBody.dortarix?.client_auth_token != null && resBody.receipt != null) {

                val jsonBody = JSONObject()
                val bankPaymentMode = this.selectedMethod?.bankKey
                val orderId = resBody.receipt

                val webView = JSONArray()
                val item = "https:\\/\\/in\\.shop\\.example/payments"
                webView.put(item)
                jsonBody.put("action", getString(R.string.payLoad_nb_action))
                jsonBody.put("orderId", orderId)
                jsonBody.put("paymentMethod", bankPaymentMode)
                jsonBody.put("clientAuthToken", resBody.dortarix?.client_auth_token)
                jsonBody.put("endUrls", webView)
                webView.toString()

                "NetBanking PayLoad: $jsonBody"
                val extras: Bundle = Bundle().apply {
                    this.putString(Constants.Bundle.payload, jsonBody.toString())
                    this.putParcelable(Constants.Bundle.DRAFT_ORDER, resBody)
                    this.putString(
                        Constants.Bundle.customer_Id,
                        resBody.dortarix_customer_id
                    )
                    this.putBoolean("GUEST_AVAILABLE", guestAvailable)
                    this.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
                }

                if (!guestAvailable) {
                    val userId = userObject?.userId!!.toLong()
                    addLastPayment(
                        LastPaymentDetails(
                            userId,
                            paymentMethod!!,
                            selectedMethod
                        )
                    )
                }

                Navigator.openRazorPayWebViewForResult(
                    this,
                    extras,
                    paymentMethod,
                    Constants.RazorPay.requestCode
                )
            } else
                println("resbody had null : ClientAuth ${resBody?.dortarix?.client_auth_token?.let { "***" }} && OrderID : ${resBody?.receipt}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * COD needs all three conditions: pincode_cod equal to 1, a COD threshold at or above the
     * invoice total, and paymentOption.cod true. With a threshold of "2000" and a total of
     * "1499.00" the amount test passes; a blank or missing threshold fails it. Both strings are
     * trimmed and parsed as Double.
     */
    fun isCodAvailable(pinCodeVerifyRespone: PincodeVerifyResponse?, cart: Cart?): Boolean {

        val isPincodeVerified = pinCodeVerifyRespone?.resbody?.pincode_cod == 1
        val isCartAmountLesserThanCod = if (cart?.cartAmountThreshold?.cod?.trim()
                .isNullOrEmpty()
        ) false else cart!!.cartAmountThreshold!!.cod!!.trim().toDouble() >= cart.invoice!!.total!!.trim().toDouble()
        val codPaymentPresent = cart?.paymentOption?.cod == true
        return isPincodeVerified && isCartAmountLesserThanCod && codPaymentPresent

    }

    /**
     * Pay-later payload with walletKey as paymentMethod, added to this screen's intent extras
     * together with the draft order.
     */
    fun startPayLaterPayment(resBody: JustpayDraftOrderResbody?) {
        try {
            if (resBody != null && resBody.dortarix?.client_auth_token != null && resBody.receipt != null) {
                val jsonBody = JSONObject()
                val paylater = this.selectedMethod?.walletKey
                val orderId = resBody.receipt
                val webView = JSONArray()
                val item = "https:\\/\\/in\\.shop\\.example/payments"
                webView.put(item)
                jsonBody.put("action", getString(R.string.payLoad_payLater_action))
                jsonBody.put("orderId", orderId)
                jsonBody.put("paymentMethod", paylater)
                jsonBody.put("clientAuthToken", resBody.dortarix?.client_auth_token)
                jsonBody.put("endUrls", webView)

                "Paylater PayLoad: $jsonBody"

                Bundle()
                val extras = this.intent.extras!!.apply {
                    this.putParcelable(Constants.Bundle.DRAFT_ORDER, resBody)
                    this.putString(Constants.Bundle.payload, jsonBody.toString())
                    this.putString(
                        Constants.Bundle.customer_Id,
                        resBody.dortarix_customer_id
                    )
                    this.putBoolean("GUEST_AVAILABLE", guestAvailable)
                    this.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
                }
                if (!guestAvailable) {
                    val userId = userObject?.userId!!.toLong()
                    addLastPayment(
                        LastPaymentDetails(
                            userId,
                            paymentMethod!!,
                            selectedMethod
                        )
                    )
                }

                Navigator.openRazorPayWebViewForResult(
                    this,
                    extras,
                    paymentMethod,
                    Constants.RazorPay.requestCode
                )
            } else
                println("resbody had null : ClientAuth ${resBody?.dortarix?.client_auth_token?.let { "***" }} && OrderID : ${resBody?.receipt}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a draft order to the start function for paymentMethod, logging any discount code
     * first. A key not listed here, including "PAYTM" and null, does nothing; only "AVAILABLE"
     * also tracks a payment start with bag quantity and total.
     */
    fun handlePaymentResponse(resbody: JustpayDraftOrderResbody?) {
        if (paymentMethod == "AVAILABLE") {
            AnalyticsTracker2.trackPaymentStart(
                this@RazorPayActivityNew,
                cart?.bag_quantity,
                1,
                cart?.invoice?.total
            )
        }

        when (paymentMethod) {
            "CARD" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startNewCardPayment(resbody)
            }

            "UPI" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startUpiIntentPayment(resbody)
            }

            "VPA" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startVpaPayment(resbody)
            }

            "NET BANKING" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startNetBankingPayment(resbody)
            }

            "WALLET" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startWalletPayment(resbody)
            }

            "CARDLESS_EMI" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startCardlessEmi(resbody)
            }

            "PAY_LATER" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startPayLaterPayment(resbody)
            }

            "CRED_PAY" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startCredPayment(resbody)
            }

            "AVAILABLE" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                // Saved card: startCardPayment is the only route that sends a card token.
                startCardPayment(resbody)
            }

            "PREFERRED_UPI" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startUpiIntentPayment(resbody)

            }

            "PREFERRED_CARD" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startNewCardPayment(resbody)
            }

            "PREFERRED_NET_BANKING" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startNetBankingPayment(resbody)
            }

            "PREFERRED_WALLET" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startWalletPayment(resbody)

            }
        }
    }

    /**
     * Runs after readIntentExtras in onCreate; any other mode leaves paymentModeCode unchanged.
     */
    fun checkCardNetworks() {
        if (cart?.payment_mode?.data?.paymentMode == "card_networks")
            paymentModeCode = 9
    }


    /**
     * Paytm draft order for a logged-in user: tracks the choice, then sends a prepaid DraftOrder
     * through PaytmDraftOrderHandler with the invoice total and an empty offer id; the exact text
     * "0.0" becomes a free order instead.
     */
    fun placeDraftOrder() {
        val total = cart?.invoice?.total
        // Analytics labels: "AVAILABLE" counts as saved/card, and any other key as new with the
        // raw key, e.g. "new"/"PAYTM".
        val finalPaymentMethod = when (paymentMethod) {
            "AVAILABLE" -> {
                "saved" to "card"
            }

            else -> "new" to paymentMethod
        }

        // Tracking runs before the "0.0" check, so free orders are tracked as well.
        trackCartAnalytics(cart, finalPaymentMethod.first, finalPaymentMethod.second)
        if (total == "0.0") {
            initFreeDraftOrderService()
        } else {
            Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
            val draftOrder = DraftOrder(
                customer_email = SugarPreferences.getUserObject(this)?.email,
                payment_type = Constants.PaymentType.paymentType,
                payment_gateway = Constants.PaymentType.paymentGateWay,
                txn_amount = "${total.toString()}",
                offerId = "",
                mobile_no = address?.phone.toString(),
                billing_address = address,
                shipping_address = address,
                aa_id = SugarPreferences.getAdvertisingId(this),
                appInstanceId = getAppInstanceId()
            )

            PaytmDraftOrderHandler(this, draftOrder).start()
        }
    }

    /**
     * Starts the Paytm SDK transaction from a checksum response. Email, customer id, checksum,
     * amount and order id must all be non-empty, otherwise nothing happens. The method is
     * recorded, the parameter map is filled from the shared config and the response, and the
     * callback sends a success response to verifyChecksum, while every other outcome shows a
     * toast.
     */
    fun startPaytmChecksumPayment(response: CheckSumResponse) {
        val aa_id = SugarPreferences.getAdvertisingId(this)
        val userObject = SugarPreferences.getUserObject(this)
        val email = userObject?.email
        val customerId = UserSession.getCustomerId()
        // toString() turns a missing total or transaction id into the text "null", which passes
        // the non-empty checks below.
        val amount = response.resbody?.invoice?.total.toString()
        val orderId = response.resbody?.transaction_id.toString()
        val mobile = address?.phone
        val checksum = response.resbody?.checksum

        if (email != null && customerId != null && checksum != null && email.isNotEmpty()
            && (customerId.isNotEmpty()) && (amount.isNotEmpty()) && (orderId.isNotEmpty()) && (checksum.isNotEmpty())
        ) {
            val mManager = PaytmHolder.transactionManager
            val paramsMap = HashMap<String, String>()

            val config = PaytmHolder.config

            addLastPayment(
                LastPaymentDetails(
                    userObject?.userId!!.toLong(),
                    paymentMethod!!,
                    selectedMethod
                )
            )
            paramsMap["MID"] = config.merchantId.toString()
            paramsMap["ORDER_ID"] = orderId
            paramsMap["CUST_ID"] = UserSession.getCustomerId().toString()
            paramsMap["CHANNEL_ID"] = "WAP"
            paramsMap["TXN_AMOUNT"] = amount
            paramsMap["WEBSITE"] = config.website.toString()
            // The callback URL is the configured prefix with the order id appended.
            paramsMap["CALLBACK_URL"] = config.callbackUrl + orderId
            paramsMap["CHECKSUMHASH"] = checksum
            paramsMap["MOBILE_NO"] = mobile.toString()
            paramsMap["EMAIL"] = email
            paramsMap["INDUSTRY_TYPE_ID"] = config.industryTypeId.toString()
            val paytmParams = PaytmOrder(paramsMap)

            println("Map : " + paytmParams.requestParamMap)

            // The order is initialized on the shared manager before the transaction starts with
            // this activity.
            mManager.initialize(paytmParams, null)
            mManager.startPaymentTransaction(this, true, true,
                object : PaytmPaymentTransactionCallback {
                    // Back and missing network show fixed strings; cancel, auth failure, UI and
                    // page errors show the SDK's own message.
                    override fun onNetworkNotAvailable() {
                        ToastHelper(this@RazorPayActivityNew).showToast(
                            resources.getString(
                                R.string.title_network_not_available
                            )
                        )
                    }

                    override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle) {
                        ToastHelper(this@RazorPayActivityNew).showToast(inErrorMessage)
                    }

                    override fun onClientAuthenticationFailed(inErrorMessage: String) {
                        ToastHelper(this@RazorPayActivityNew).showToast(inErrorMessage)
                    }

                    override fun onBackPressedCancelTransaction() {
                        ToastHelper(this@RazorPayActivityNew).showToast(
                            resources.getString(
                                R.string.title_transaction_failed
                            )
                        )
                    }

                    override fun onUiErrorOccurred(inErrorMessage: String) {
                        ToastHelper(this@RazorPayActivityNew).showToast(inErrorMessage)
                    }

                    override fun onErrorLoadingWebPage(
                        inErrorCode: Int,
                        inErrorMessage: String,
                        inFailingUrl: String
                    ) {
                        ToastHelper(this@RazorPayActivityNew).showToast(inErrorMessage)
                    }

                    override fun onTransactionResponse(inResponse: Bundle) {
                        val paytmResponse =
                            TagHelper.getPaytmResponse(inResponse)
                        // The advertising id read before the transaction is attached to the
                        // response ahead of verification.
                        paytmResponse.aa_id = aa_id
                        paytmResponse.appInstanceId =
                            FirebaseInstallations.getInstance().id.toString()
                        // Only the configured success code goes on to checksum verification; any
                        // other code shows a generic error.
                        if (paytmResponse.RESPCODE == Constants.PaymentType.responseSuccess) {
                            handlePaytmResponse(
                                this@RazorPayActivityNew,
                                paytmResponse
                            )
                        } else {
                            println("Bol Bhai Bol 4")
                            ToastHelper(this@RazorPayActivityNew).showToast(
                                resources.getString(
                                    R.string.title_something_went_wrong
                                )
                            )
                        }
                    }
                })
        }
    }

    /**
     * The same copy as loadRemoteConfigValues, used on the preferred-card path.
     */
    fun loadSelectedPaymentDetails() {
        orderId = dortaRixViewModel.getCardNumberData().value
        amount = dortaRixViewModel.getCardNameData().value
        email = dortaRixViewModel.getExpiryData().value
        // the value holds month and year separated by "/"
        cardExpMonth = email?.split("/")?.get(0)
        cardExpYear = email?.split("/")?.get(1)
        cardSecurityCode = dortaRixViewModel.getCvvData().value
    }

    /**
     * Reads the typed UPI id into pseudoId; it must run before openVpaPayment, or before
     * startVpaPayment relies on its default argument.
     */
    fun loadPaymentTag() {
        pseudoId = dortaRixViewModel.getVpaData().value
    }

    /**
     * Hands the Paytm response and the stored user to VerifyChecksumHandler.
     */
    fun verifyChecksum(response: PaytmResponse) {
        VerifyChecksumHandler(this, response, SugarPreferences.getUserObject(this)).start()
    }

    /**
     * Creates a new Razorpay instance and requests its method list; the received list is not used
     * here, and only an error reaches the user, as a toast. An adapter built earlier keeps the
     * instance it was given.
     */
    fun fetchPaymentMethods2() {
        razorpayInstance = Razorpay(this)
        razorpayInstance?.getPaymentMethods(object : PaymentMethodsCallback {
            override fun onPaymentMethodsReceived(result: String) {
            }

            override fun onError(error: String) {
                ToastHelper(this@RazorPayActivityNew).showToast(error)
            }
        })
    }

    /**
     * Builds a new adapter for the rows and sets it on the list, replacing any earlier one, so
     * methodsAdapter always points to the list's current adapter; it also shows the total and the
     * secure-payment layout.
     */
    fun showPaymentMethods(
        methods: ArrayList<Method>,
        payAPay: Boolean,
        wallets: String?
    ) {
        findViewById<RecyclerView>(R.id.expandble_listview_methods).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        findViewById<TextView>(R.id.textview_total_price).text =
            StringBuilder("\u20B9").append(cart?.invoice?.total).toString()
        methodsAdapter = PaymentMethodsAdapter(
            methods,
            this,
            razorpayInstance,
            this,
            dortaRixViewModel,
            cart,
            channelType,
            wallets
        )
        findViewById<RecyclerView>(R.id.expandble_listview_methods).adapter = methodsAdapter
        findViewById<ConstraintLayout>(R.id.layout_secure).visibility = View.VISIBLE
    }

    /**
     * Both trackers receive the method, the new/saved type, the parsed subtotal and the coupon;
     * without a discount code the coupon is the text "null".
     */
    fun trackCartAnalytics(cart: Cart?, type: String?, method: String?) {
        val product = cart?.products?.let { DimensionUtils.getProductAt(it, 0) }
        val product1 = cart?.products?.let { DimensionUtils.getProductAt(it, 1) }
        val product2 = cart?.products?.let { DimensionUtils.getProductAt(it, 2) }
        val product3 = cart?.products?.let { DimensionUtils.getProductAt(it, 3) }

        product?.let {
            it.title
            it.product_type
            it.price
            it.quantity
        }

        product1?.let {
            it.title
            it.product_type
            it.price
            it.quantity
        }

        product2?.let {
            it.title
            it.price
            it.quantity
            it.product_type
        }

        product3?.let {
            it.title
            it.price
            it.quantity
            it.product_type
        }

        val amount = cart?.invoice?.total?.let {
            DimensionUtils.parseAmount(it)
        }
        val item_count = cart?.products?.size

        val subtotal = cart?.invoice?.subtotal?.let { DimensionUtils.parseAmount(it) }
        val coupon = cart?.invoice?.discount_code.toString()
        val discount = cart?.invoice?.discount_price?.let { DimensionUtils.parseAmount(it) }
        AnalyticsTracker3.trackPaymentEvent(this, method, type, subtotal, coupon)

        AnalyticsTracker2.trackCartCheckout(this, method, type, subtotal, coupon)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        val configuration = newBase?.resources?.configuration

        // Create a new Configuration object that doesn't modify the original one
        val newConfig = Configuration(configuration).apply {
            // Set fontScale to 1.0f (default size) so that system font scaling is not applied
            fontScale = 1.0f
        }

        // Apply the new configuration as an override for this activity
        applyOverrideConfiguration(newConfig)
    }
    var addressSelected: Address? = null

    /**
     * Zero-amount order: paymentType becomes FREE, and the DraftOrder carries the cart's offer id
     * and addressSelected; the remaining positional slots hold the advertising id and the app
     * instance id, the rest null.
     */
    fun initFreeDraftOrderService() {
        val total = cart?.invoice?.total
        val userObject = SugarPreferences.getUserObject(this@RazorPayActivityNew)
        Constants.PaymentType.paymentType = Constants.PaymentType.FREE
        val advertisingId = SugarPreferences.getAdvertisingId(this)
        val freeDraftOrder = DraftOrder(
            userObject?.email,
            Constants.PaymentType.paymentType,
            Constants.PaymentType.paymentGateWay,
            total.toString(),
            cart?.payment_mode?.data?.offerId,
            addressSelected?.phone.toString(),
            addressSelected,
            addressSelected,
            null,
            advertisingId,
            null, null,
            getAppInstanceId(),
            null, null,
            null, null,
            null,
            null, null
        )
        FreeDraftOrderHandler(
            this@RazorPayActivityNew,
            freeDraftOrder
        ).start()
    }


    /**
     * Guest version of initDraftOrderService: it labels the choice for analytics, picks the amount
     * and sends a GuestDraftOrder with the guest's email and token through GuestDraftOrderHandler,
     * using Constants.PaymentGateWay.razorpay as the gateway.
     */
    fun initGuestDraftOrderService() {
        var paymentModeLocal = ""
        var paymentGroup = ""
        when (paymentMethod) {
            "NET BANKING" -> {
                paymentGroup = "nb"
                paymentModeLocal = "new"
            }

            "WALLET" -> {
                paymentGroup = "wallet"
                paymentModeLocal = "new"
            }

            "UPI", "VPA", "PAYTM" -> {
                paymentGroup = "upi"
                paymentModeLocal = "new"
            }

            "CARD" -> {
                paymentGroup = "card"
                paymentModeLocal = "new"
            }

            "AVAILABLE" -> {
                paymentModeLocal = "saved"
                paymentGroup = "card"
            }

            "PREFERRED_CARD" -> {
                paymentGroup = "card"
                paymentModeLocal = "new"
            }

            "PREFERRED_WALLET" -> {
                paymentGroup = "wallet"
                paymentModeLocal = "new"
            }

            "PREFERRED_UPI" -> {
                paymentGroup = "upi"
                paymentModeLocal = "new"
            }

            "PREFERRED_NET_BANKING" -> {
                paymentGroup = "nb"
                paymentModeLocal = "new"
            }

            "CARDLESS_EMI" -> {
                paymentGroup = "cardless_emi"
                paymentModeLocal = "new"
            }

            "PAY_LATER" -> {
                paymentGroup = "paylater"
                paymentModeLocal = "new"
            }

            "CRED_PAY" -> {
                paymentGroup = "cred"
                paymentModeLocal = "new"
            }

        }
        trackCartAnalytics(cart, paymentModeLocal, paymentGroup)
        var totalOrderAmt: String? = null
        var offerID: String? = ""

        // With the offer flag true, a total of "799.00" and a removed_coupon_amt of "899.00": UPI
        // sends "899.00" with an empty offer id, while PAY_LATER sends "799.00" with the cart's
        // offer id.
        when (paymentMethod) {
            // invoice total together with the offer id
            "PAY_LATER", "PREFERRED_UPI", "PREFERRED_CARD", "CARDLESS_EMI", "CRED_PAY", "PAYTM", "PREFERRED_NET_BANKING", "PREFERRED_WALLET" -> {
                totalOrderAmt = cart?.invoice?.total
                offerID = cart?.payment_mode?.data?.offerId
            }
            // amount without the coupon when Razorpay offers apply
            "WALLET", "AVAILABLE", "VPA", "UPI", "NET BANKING", "CARD" -> {
                totalOrderAmt = if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            }
        }

        // Nothing is sent when the total is exactly the text "0.0".
        if (totalOrderAmt != "0.0") {
            Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
            SugarPreferences.getUserObject(this@RazorPayActivityNew)
            val advertisingId = SugarPreferences.getAdvertisingId(this@RazorPayActivityNew)
            val guestDraftOrder = GuestDraftOrder(
                guestUserDetails?.emailId,
                Constants.PaymentType.paymentType,
                Constants.PaymentGateWay.razorpay,
                totalOrderAmt.toString(),
                offerID,
                addressSelected?.phone.toString(),
                addressSelected,
                addressSelected,
                UserSession.userId,
                UserSession.userId,
                guestUserDetails?.token,
                null,
                advertisingId,
                null, null,
                getAppInstanceId()
            )

            GuestDraftOrderHandler(
                this@RazorPayActivityNew,
                guestDraftOrder
            ).start()
        }
    }


    /**
     * Asks the Hyper SDK for the merchant's method list. Each call sets a new callback and a
     * random requestId; the request is dropped unless the holder reports isInitiated, and onCreate
     * starts initiation only when a customer or device id exists.
     */
    fun fetchPaymentMethods() {
        val startPaymentMethodsObject: JSONObject = JSONObject()
        val innerPayload: JSONObject = JSONObject()

        startPaymentMethodsObject.put("requestId", UUID.randomUUID().toString())
        startPaymentMethodsObject.put("service", "in.dortarix.hyperapi")
        startPaymentMethodsObject.put("payload", innerPayload)

        // innerPayload is filled after being put into the outer object; org.json keeps the
        // reference, so the action and merchant id are still sent.
        innerPayload.put("action", "getPaymentMethods")
        innerPayload.put("merchant_id", "sugar")

        hyperInstance.setCallback(createPaymentCallback())
        startPaymentMethodsObject.toString()
        if (hyperInstance.isInitiated) {
            hyperInstance.process(startPaymentMethodsObject)
        }
    }

    /**
     * Tracks the chosen payment option, works out the payable amount and offer id,
     * then either places a free order or sends a prepaid draft order.
     */
    fun initDraftOrderService() {

        // A guest always takes the guest path, which has its own labels, amount rules and gateway.
        if (guestAvailable) {
            initGuestDraftOrderService()
            return
        }
        val type: String
        val newSaved: String
        when (paymentMethod) {
            "AVAILABLE" -> {
                newSaved = "saved"
                type = "card"
            }
            "CARD",
            "PREFERRED_CARD" -> {
                newSaved = "new"
                type = "card"
            }
            "PAYTM",
            "VPA",
            "UPI",
            "PREFERRED_UPI" -> {
                newSaved = "new"
                type = "upi"
            }
            "NET BANKING",
            "PREFERRED_NET_BANKING" -> {
                newSaved = "new"
                type = "nb"
            }
            "WALLET",
            "PREFERRED_WALLET" -> {
                newSaved = "new"
                type = "wallet"
            }
            "PAY_LATER" -> {
                newSaved = "new"
                type = "paylater"
            }
            "CRED_PAY" -> {
                newSaved = "new"
                type = "cred"
            }
            "CARDLESS_EMI" -> {
                newSaved = "new"
                type = "cardless_emi"
            }
            else -> {
                newSaved = ""
                type = ""
            }
        }
        trackCartAnalytics(cart, newSaved, type)
        // Preferred methods keep the invoice total and send the offer id; most others pay
        // removed_coupon_amt while the flag is true; CARD keeps the total for a "card_networks"
        // offer and sends its offer id. With the flag true, a total of "799.00" and a
        // removed_coupon_amt of "899.00": UPI gives "899.00", PREFERRED_CARD gives "799.00", and
        // CARD under card_networks gives "799.00" plus the offer id.
        var amount = cart?.invoice?.total
        var offerId: String? = ""
        when (paymentMethod) {
            "PREFERRED_UPI",
            "PREFERRED_NET_BANKING",
            "PREFERRED_CARD",
            "PREFERRED_WALLET" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }
            "VPA",
            "UPI",
            "CRED_PAY",
            "PAY_LATER",
            "NET BANKING",
            "PAYTM",
            "CARDLESS_EMI",
            "AVAILABLE",
            "WALLET" ->
                amount = if (cart?.payment_mode?.razorpay_offers == true) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            "CARD" ->
                amount = if (cart?.payment_mode?.razorpay_offers == true &&
                    !cart?.payment_mode?.data?.paymentMode?.equals("card_networks")!!
                ) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    if (cart?.payment_mode?.data?.paymentMode == "card_networks") {
                        if (cart?.payment_mode?.razorpay_offers!!) {
                            offerId = cart?.payment_mode?.data?.offerId
                            cart?.invoice?.total
                        } else {
                            cart?.invoice?.total
                        }
                    } else {
                        cart?.invoice?.total
                    }
                }
        }
        // The exact text "0.0" gives a free order; any other amount becomes a prepaid order for
        // the justPay gateway that carries the user's first and last name.
        if (amount == "0.0") {
            initFreeDraftOrderService()
        } else {
            Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
                        val userDetails = SugarPreferences.getUserObject(this)
            val googleId = SugarPreferences.getAdvertisingId(this)
            val draftOrder = DraftOrder(
                userDetails?.email,
                Constants.PaymentType.paymentType,
                Constants.PaymentGateWay.justPay,
                amount.toString(),
                offerId,
                address?.phone.toString(),
                address,
                address,
                null,
                googleId,
                null,
                null,
                getAppInstanceId(),
                userDetails?.firstName,
                userDetails?.lastName,
                null,
                null,
                null
            )
            println("DraftOrder : " + draftOrder.first_name + " + " + draftOrder.last_name + " + "+draftOrder.shipping_address + " + " +draftOrder.mobile_no)
            println("Preference : " + userDetails?.firstName + " + " + userDetails?.lastName)
            DraftOrderHandler(this, draftOrder).start()
        }
    }

    // Perform transaction operations
    fun startNewCardPayment(resBody: JustpayDraftOrderResbody?) {
        // New-card payload: the EditCredit field's card type as paymentMethod, the typed number
        // with spaces removed ("1234 5678" becomes "12345678"), month, year, CVV, the card name as
        // cardNickName and the auth token, added to this screen's intent extras. No
        // LastPaymentDetails is recorded on this path.
        try {
            if (resBody != null && resBody?.dortarix?.client_auth_token != null && resBody?.receipt != null) {
                val jsonBody = JSONObject()
                val bankPaymentMode = this.selectedMethod?.bankKey
                val orderId = resBody.receipt
                val cardNo = this.findViewById<EditCredit>(
                    R.id.editTextCardNumber
                ).cardType
                val webView = JSONArray()
                val item = "https:\\/\\/in\\.shop\\.example/payments"
                webView.put(item)
                jsonBody.put("action", getString(R.string.payLoad_card_action))
                jsonBody.put("orderId", orderId)
                jsonBody.put("paymentMethod", cardNo.toString())
                jsonBody.put(
                    "cardNumber",
                    this.orderId.toString().replace(" ", "").trim()
                )
                jsonBody.put("cardExpMonth", cardExpMonth)
                jsonBody.put("cardExpYear", cardExpYear)
                jsonBody.put("cardSecurityCode", cardSecurityCode)
                jsonBody.put("clientAuthToken", resBody?.dortarix?.client_auth_token)
                jsonBody.put("cardNickName", amount)
                jsonBody.put("endUrls", webView)
                webView.toString()

                // Tokenizing and saving are requested only when attemptCount is exactly 1, as the
                // guestNeedAccount box sets it; 0 or null sends false for both.
                if (attemptCount != 1) {
                    jsonBody.put("saveToLocker", false)
                    jsonBody.put("tokenize", false)
                } else {
                    jsonBody.put("saveToLocker", true)
                    jsonBody.put("tokenize", true)
                }
                " Card PayLoad: $jsonBody"


                Bundle()
                val extras = this.intent.extras!!.apply {

                    this.putParcelable(Constants.Bundle.DRAFT_ORDER, resBody)
                    this.putBoolean("GUEST_AVAILABLE", guestAvailable)
                    this.putString(Constants.Bundle.payload, jsonBody.toString())
                    this.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
                }
                Navigator.openRazorPayWebViewForResult(
                    this,
                    extras,
                    paymentMethod,
                    Constants.RazorPay.requestCode
                )
            } else
                println("resbody had null : ClientAuth ${resBody?.dortarix?.client_auth_token?.let { "***" }} && OrderID : ${resBody?.receipt}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The app-instance id (the pseudo id) that draft orders carry; null until Firebase hands it over. */
    fun setSessionId(id: String?) {
        // Called from the Firebase success listener in fetchUserPseudoId.
        appInstanceId = id
    }

    /**
     * Read by the draft order builders; null until setSessionId runs.
     */
    fun getAppInstanceId(): String? = appInstanceId

    /** The order total above the list, and the list's layout before the methods arrive. */
    private fun setupPaymentOptions() {
        dortarixOrderAmtTV.text = StringBuilder("\u20B9").append(cart?.invoice?.total).toString()
        findViewById<RecyclerView>(R.id.expandble_listview_methods).layoutManager = LinearLayoutManager(this)
    }

    /**
     * Creates the draft order for the amount the cart now shows; once it is back the chosen method
     * (if any) goes on with it (see setJustpayDraftOrder). A guest goes through the guest draft order.
     */
    fun startPayment() {
        initDraftOrderService()
    }

    /** After the offer was dropped: a new draft order for the new amount, then the chosen method. */
    fun resumePayment() {
        startPayment()
    }

    /**
     * Paytm after dropping an offer: placeDraftOrder, with the rewritten invoice total.
     */
    fun resumePaytmPayment() {
        placeDraftOrder()
    }

    /**
     * COD after dropping an offer, with the amount worked out again from the rewritten cart.
     */
    fun resumeCodPayment() {
        startCodPayment()
    }

    /**
     * Only reloads the typed UPI id; on button_pay's OK path, resumePayment then requests the new
     * draft order.
     */
    fun resumeVpaPayment() {
        loadPaymentTag()
    }

    /** The typed UPI id is checked first; a valid id goes on to the payment (CheckVpaIdObserver). */
    fun openVpaPayment(vpa: String) {
        checkVpaId(vpa)
    }

    /**
     * The default argument reads pseudoId at call time; an id passed in, such as a saved VPA's,
     * replaces pseudoId before the payload is built.
     */
    fun startVpaPayment(resbody: JustpayDraftOrderResbody?, vpa: String? = pseudoId) {
        pseudoId = vpa
        startUpiVpaPayment(resbody)
    }

    /** "Proceed without discount" on the card offer dialog: the card payment goes on at the new amount. */
    fun onOfferRemoved() {
        // Clears the flag and the discount code, then requests a new draft order; paymentMethod is
        // still set, so that order is paid as soon as it arrives.
        cart?.payment_mode?.razorpay_offers = false
        cart?.invoice?.discount_code = null
        resumePayment()
    }

    /**
     * Cancel on the "drop the offer?" dialog: the offer stays and the chosen method goes on as it
     * does when no offer applies.
     */
    open inner class OfferKeptListener(private val goOn: () -> Unit) : SugarDialogFragment.DialogClickListener {
        override fun onClick(view: View) {
            SugarDialogFragment.dismiss()
            goOn()
        }
    }

    /**
     * Each cancel action repeats what its tap does without an offer: most reuse the current draft
     * order, cardless EMI requests a new one, Paytm and COD build their own orders, and VPA reads
     * and checks the typed id again.
     */
    inner class AvailableDismissListener : OfferKeptListener({ handlePaymentResponse(dortaRixResBody) })
    inner class UpiDismissListener : OfferKeptListener({ handlePaymentResponse(dortaRixResBody) })
    inner class PaytmDismissListener : OfferKeptListener({ placeDraftOrder() })
    inner class WalletDismissListener : OfferKeptListener({ handlePaymentResponse(dortaRixResBody) })
    inner class PayLaterDismissListener : OfferKeptListener({ handlePaymentResponse(dortaRixResBody) })
    inner class CardlessEmiDismissListener : OfferKeptListener({ startPayment() })
    inner class NetBankingDismissListener : OfferKeptListener({ handlePaymentResponse(dortaRixResBody) })
    inner class CodDismissListener : OfferKeptListener({ startCodPayment() })
    inner class CardDismissListener : OfferKeptListener({ handlePaymentResponse(dortaRixResBody) })
    inner class VpaDismissListener : OfferKeptListener({ loadPaymentTag(); pseudoId?.let { openVpaPayment(it) } })
    inner class CredPayDismissListener : OfferKeptListener({ handlePaymentResponse(dortaRixResBody) })

    /**
     * Helpers reached from callbacks and lambdas; each takes the activity explicitly and works
     * only through its members.
     */
    companion object {
        fun setJustpayDraftOrder(activity: RazorPayActivityNew, draftOrder: JustpayDraftOrderResbody) {
            // The order is stored twice: justpayDraftOrder for the UPI id check and
            // dortaRixResBody for the row taps.
            activity.justpayDraftOrder = draftOrder
            activity.dortaRixResBody = draftOrder
            // A method already chosen (a preferred one, or one whose offer was dropped) is paid
            // with the new draft order; the first draft order only waits for a tap.
            if (activity.paymentMethod != null) activity.handlePaymentResponse(draftOrder)
        }

        // Null until remote config has supplied PAYMENT_LIST.
        private fun getPaymentList(activity: RazorPayActivityNew): ArrayList<String>? = activity.paymentList

        /** The SDK's payment methods, kept in the order and choice of the remote-config list. */
        private fun handleJsonList(activity: RazorPayActivityNew, paymentList: ArrayList<String>, json: String) {
            activity.buildPaymentMethods(paymentList, json)
        }

        /** A charged Paytm transaction is verified by the shop before the order is placed. */
        private fun handlePaytmResponse(activity: RazorPayActivityNew, response: PaytmResponse) {
            activity.verifyChecksum(response)
        }

        /** The guest's OTP was accepted by the sheet: the cash-on-delivery order goes out. */
        private fun startGuestCodPaymentFromLambda(activity: RazorPayActivityNew, otp: String, transactionId: String) {
            activity.startGuestCodPayment(
                activity.guestUserDetails?.emailId.orEmpty(),
                activity.guestUserDetails?.fullName.orEmpty(), otp, transactionId
            )
        }

        // Runs on the thread started in onCreate; the success listener stores the id through
        // setSessionId, and without success the id stays null.
        private fun fetchUserPseudoId(activity: RazorPayActivityNew) {
            Firebase.analytics.appInstanceId
                .addOnSuccessListener {
                val userPseudoId = "user_pseudo_id using appInstanceId is $it"
                activity.setSessionId(it)

            }
        }

        private fun setApplicationDetailsList(activity: RazorPayActivityNew, list: List<ApplicationDetails>) {
            activity.applicationDetailsList = list as ArrayList<ApplicationDetails>
        }

        private fun launchDortaRixPayment(activity: RazorPayActivityNew, holder: View) {
            val intent = Intent(activity, DortaRixPaymentActivity::class.java)
            // The launching intent's extras are copied across so the DortaRix screen receives the
            // same inputs as this one.
            activity.intent.extras?.let { intent.putExtras(it) }
            activity.startActivity(intent)
        }
    }
}
