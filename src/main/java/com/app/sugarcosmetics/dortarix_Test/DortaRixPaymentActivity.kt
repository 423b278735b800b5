/*
 * Runs the checkout screen for a cart: it lists the online payment methods and cash on delivery,
 * builds the payment SDK payload for the method the user picks, and hands that payload to a status
 * screen. The control path runs in order. onCreate reads the intent extras and initiates the SDK.
 * The SDK's initiate_result posts the session id to statusLiveData, and onOrderAmountChanged then
 * starts draft order creation. An accepted draft in draftOrderLiveData enables the card and UPI id
 * sections and asks the SDK for payment methods. That answer and the icon map come back through
 * view model LiveData into onMethodListsChanged, which builds each section once. The pay methods
 * share the same checks in this order: guest, pass (isLoot), signed-in user, draft expiry and the
 * offer-loss dialog. Section expansion is shared state in hideOtherPayments.
 */
package com.app.sugarcosmetics.dortarix_Test

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import analytics.RemoteConfigUpdateChecker
import app.cart3.CartQueryViewModel
import com.android.volley.VolleyError
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.dortarix.HideOtherPayments
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.dortarix.DortaRixLater
import com.app.sugarcosmetics.entity.dortarix.JusPaymentsMethodListsData
import com.app.sugarcosmetics.entity.dortarix.JusWallet
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import app.dortarix.viewmodel.DortaRixClient
import app.dortarix.viewmodel.DortaRixViewModel
import org.json.JSONObject
import app.payment.JusPaymentActions
import requests2.PaymentScreenViewModel
import session.UserSession
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarProgressBarBottomSheetDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.device.DimensionUtils
import app.payment.adapter.DortaRixLaterAdapter
import app.payment.adapter.UpiAdapter
import adapter.VpaAdapter
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.dortarix.JusNetBank
import com.app.sugarcosmetics.entity.dortarix.DortaRixCard
import com.app.sugarcosmetics.entity.dortarix.JusUPI
import com.app.sugarcosmetics.entity.dortarix.JusVPA
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import toast.ToastHelper
import org.json.JSONException
import app.payment.adapter.WalletAdapter
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import app.navigation.Navigator
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.entity.DraftOrder
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.app.sugarcosmetics.entity.placedorder.DeleteVpa
import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallback
import kotlinx.coroutines.launch
import org.json.JSONArray
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import app.session.SugarPreferences
import androidx.core.widget.doOnTextChanged
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import app.network.ApiServiceProvider
import com.app.sugarcosmetics.juspay_Test.interfaces.DebitCreditV2
import com.webengage.sdk.android.WebEngage
import kotlin.jvm.internal.Ref
import android.content.Intent
import android.os.Parcelable
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText
import com.app.sugarcosmetics.entity.placedorder.JustPayVerifySignatureResbody
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.android.volley.toolbox.StringRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import analytics.AiDataDispatcher
import com.app.sugarcosmetics.databinding.ActivityJusPayPaymentBinding
import net.cachapa.expandablelayout.ExpandableLayout
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicator


// Checkout screen offering the DortaRix payment methods for the current cart.
class DortaRixPaymentActivity : AppCompatActivity(), JusPaymentActions,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {

    /**
     * Created in onCreate and read only through hyperInstance and getHyperInstance(). Any SDK call
     * made before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var hyperServiceHolder: HyperServiceHolder
    /**
     * Volley queue built in onCreate. getRequestQueue() hands it to onMethodListsChanged for the
     * one-time icon JSON request.
     */
    private lateinit var requestQueue: RequestQueue
    /**
     * Filled by setSessionParams when paramsLiveData emits, and read through getJsonUrl(). The UPI
     * apps request is only sent from onPaymentParamsChanged after setSessionParams has run, so the
     * map is in place before UPI rows are built from it.
     */
    private lateinit var jsonUrls: HashMap<String, String>

    @Volatile
    private var aaId: String = ""
    /**
     * Set later, when the analytics app instance id task succeeds. Until then getAppInstanceId()
     * returns the initial empty value.
     */
    @Volatile
    private var appInstanceId: String = ""

    /**
     * Parcelled cart from the intent in the non-pass flow. Its invoice, payment_mode and
     * cartAmountThreshold drive the amount labels, COD availability and the offer-loss dialogs.
     */
    private var cart: Cart? = null
    /**
     * The selected address from the extras. It is used as both shipping and billing address in
     * every draft order built here.
     */
    private var address: Address? = null

    /**
     * Pincode check result. isCodAvailable reads its pincode_cod flag.
     */
    private var pincodeResponse: PincodeVerifyResponse? = null
    /**
     * While true, the pay methods that build a payload here (card with offer, UPI, UPI id, net
     * banking, pay later, wallet) skip payment entirely. Cash on delivery and the card eligibility
     * path do not read it.
     */
    private var guestAvailable: Boolean = false
    private var guestUserDetails: GuestUserDetails? = null
    private var userObject: UserObject? = null
    /**
     * Null until extras are read. getBoolean gives false when the key is missing, so it is
     * non-null whenever the intent has extras. When true, the screen runs the pass flow: amount
     * comes from lootAmount, the draft comes from callDraftOrderForPass, and the pay methods skip
     * the expiry and offer checks.
     */
    private var isLoot: Boolean? = null
    /**
     * Only set in the pass flow, from lootAmount. onOrderAmountChanged shows it as the amount
     * label.
     */
    private var amount: String? = null
    private var isDraftOrderCreated = false

    /**
     * The last draft order with statusId 1, stored by onDraftOrderChanged. It starts with a null
     * body, so onPaymentParamsChanged sends no UPI apps request until a draft is accepted.
     */
    private var draftOrderData: DortaRixDraftOrderData = DortaRixDraftOrderData(null)
    /**
     * Receives the SDK session id from the initiate_result event. postValue is used because it is
     * called from the SDK callback. Its observer in onCreate starts draft order creation.
     */
    private var statusLiveData: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Shared with VpaAdapter. onVpaManageClick sets it true or false as the manage label flips
     * between Manage and Close.
     */
    private var loadingState = MutableLiveData<Boolean>(false)
    /**
     * Every toggle replaces the value with a fresh HideOtherPayments that has one flag flipped.
     * All other sections therefore return to the class defaults, so only one section is open at a
     * time. The !! reads in the toggles rely on this never being null: it starts non-null and only
     * non-null values are set.
     */
    private var hideOtherPayments: MutableLiveData<HideOtherPayments> = MutableLiveData<HideOtherPayments>(
        HideOtherPayments()
    )
    /**
     * Three states for the card OTP eligibility answer: null means no answer yet, and true or
     * false is the eligible flag from the SDK. The eligibility event sets it, and
     * processCardPayment(jusCard) observes it.
     */
    private var buttonEnabledLiveData = MutableLiveData<Boolean?>(null)
    /**
     * Exposed through getDateTimeFormatter(). The Z in the pattern is a quoted literal, so text
     * parsed with it yields a LocalDateTime with no zone or offset applied.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    /**
     * Starts at construction time. isDraftOrderExpired therefore reports expired for any later
     * moment until setExpiryDateTime stores the real draft expiry, and until then the pay paths
     * route through doPaymentOnExpiry.
     */
    private var draftOrderExpiry: LocalDateTime = LocalDateTime.now()

    /**
     * Fixed prefix for log lines, read through getUserToken().
     */
    private val userToken: String = "DortaRixPayment"

    /**
     * Fetched with a GET by the request that createSavedVpaRequest builds. The body goes to
     * parseUrls on the view model.
     */
    private val apiUrl =
        "https://media.shop.example/payment-gateway/payment_methods.json";

    /**
     * Body text of every offer-loss dialog. onCodClick declares a local with the same name, which
     * is why it qualifies this@ to reach the field.
     */
    private val alertMessage = "The offer will not be applicable on this payment method"
    /**
     * Used by showUpiApps as both the allow list and the display order of UPI apps, matched
     * case-insensitively against appName. Apps named PhonePe, X and GPay come out as GPay then
     * PhonePe, and X is dropped.
     */
    private val offerIds = arrayListOf<String>(
        "gpay", "googlepay", "phonepe", "paytm", "bhim", "whatsApp", "amazon", "payzapp"
    )
    private val netBankingBankCodes = arrayListOf<String>(
        "NB_AXIS", "NB_HDFC", "NB_ICICI", "NB_SBI", "NB_KOTAK"
    )
    /**
     * Allow list and order for showPayLaterOptions, matched case-insensitively against appName.
     */
    private val payLaterAppNames = arrayListOf<String>(
        "lazypay", "simpl", "icici", "zest"
    )

    /**
     * Renames the JVM getter of this private delegated property, so it does not clash with the
     * explicit getDortarixViewModel() function declared below.
     */
    @get:JvmName("dortarixViewModelValue")
    private val dortarixViewModel: DortaRixViewModel by lazy { ViewModelProvider(this).get(DortaRixViewModel::class.java) }
    /**
     * Activity-scoped view model used for saving UPI ids and verifying payment signatures, through
     * getPaymentViewModel().
     */
    private val dortarixCartViewModel: PaymentScreenViewModel by lazy { ViewModelProvider(this).get(PaymentScreenViewModel::class.java) }
    /**
     * Both this and paymentRepository ask the activity's ViewModelStore for CartQueryViewModel
     * under the default key. They resolve to the same instance.
     */
    val walletViewModel: CartQueryViewModel by
        lazy { ViewModelProviders.of(this).get(CartQueryViewModel::class.java) }

    init {
        // Runs in the constructor, before onCreate. onUpdateNeeded and onFailure can therefore be
        // reached before any view exists, and neither of them touches views.
        RemoteConfigUpdateChecker.with(this).onUpdateNeeded(this).check()
    }

    fun toggleHidePaylater(view: View) {
        // Flips only the pay later flag. Assigning the new object triggers updatePaymentSections
        // through the observer set up in onCreate.
        val payments = HideOtherPayments()
        payments.hidePaylater = hideOtherPayments.value?.hidePaylater!!.not()
        hideOtherPayments.value = payments
    }

    fun toggleHideCod(view: View) {

        // Same replace-and-flip pattern as the pay later toggle, applied to the COD flag.
        val payments = HideOtherPayments()
        payments.hideCOD = hideOtherPayments.value?.hideCOD!!.not()
        hideOtherPayments.value = payments

    }

    fun onCodClick(view: View) {
        // The !! throws if the cart, its payment_mode or the offer flag is null. When the flag is
        // true, the user must confirm losing the offer before the COD draft is created.
        if (cart?.payment_mode?.razorpay_offers!!) {
            val alertDialog = Dialog(this, R.style.CustomAlertDialog)
            alertDialog.setContentView(R.layout.dialog_alert_dortarix)
            // Local name shadows the alertMessage field. The field is reached through
            // this@DortaRixPaymentActivity below.
            val alertTitle = alertDialog
                .findViewById<TextView>(R.id.dialog_dortarix_alert_title)
            val alertMessage = alertDialog
                .findViewById<TextView>(R.id.dialog_dortarix_alert_message)
            val btnDone = alertDialog
                .findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
            val btnCancel = alertDialog
                .findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)

            alertTitle.text = "Alert!"
            alertMessage.text = this@DortaRixPaymentActivity.alertMessage

            btnDone.setOnClickListener {
                // Done creates the COD draft first and then dismisses the dialog. Cancel only
                // dismisses it.
                initCODDraftOrderService()
                alertDialog.dismiss()
            }
            btnCancel.setOnClickListener {
                alertDialog.dismiss()
            }

            alertDialog.show()

        } else {
            initCODDraftOrderService()
        }

    }

    private fun onUrlsResponse(responseBody: String) {
        // The raw JSON body of the payment methods file is parsed by the view model.
        dortarixViewModel.parseUrls(responseBody)
    }

    private fun onUrlsError(error: VolleyError) {
        // No retry follows. isUrlJsonRequested is already true, so this activity instance never
        // sends the request again.
        Toast.makeText(
            this@DortaRixPaymentActivity,
            "Something doesn't feel Right :/, Try Again later",
            Toast.LENGTH_LONG,
        ).show()
    }

    fun logDortarixExpiry(view: View) {
        // Debug hook bound to a tap on the amount label. It only prints.
        println("DortaRix HasExpired: ${isDraftOrderExpired().not()}")

    }

    fun onVpaManageClick(view: View) {
        // The label text doubles as the state. Manage switches to Close only when the UPI id list
        // has a value. Close always switches back to Manage and clears loadingState.
        if (findViewById<TextView>(R.id.juspayments_vpa_manage).text.contains("Manage")) {
            dortarixViewModel.getVpaLiveData().value?.let {
                loadingState.value = true
                findViewById<TextView>(R.id.juspayments_vpa_manage).text = "Close"
            }
        } else if (findViewById<TextView>(R.id.juspayments_vpa_manage).text.contains("Close")) {
            loadingState.value = false
            findViewById<TextView>(R.id.juspayments_vpa_manage).text = "Manage"
        }
    }

    private fun onDraftOrderChanged(
        orderData: DortaRixDraftOrderData?,
    ) {
        orderData?.let {
            // Only statusId 1 is accepted. Other statuses and a null value leave draftOrderData
            // and the disabled sections as they were.
            if (it.statusId == 1) {
                println("This was called!")
                draftOrderData = it

                // The card and add-UPI-id sections were disabled in onCreate. They become usable
                // only once a draft exists to build payloads against.
                findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).isEnabled = true
                findViewById<ConstraintLayout>(R.id.juspayments_card).isEnabled = true
                // Asks the SDK for the payment method lists. The reply arrives in onEvent as a
                // process_result with the getPaymentMethods action.
                hyperInstance.process(DortaRixClient.builder.paymentMethodsPayload())

                // Saved UPI ids are fetched at most once per activity instance, and only when a
                // session phone is known. The phone is passed in the parameter named orderId.
                if (UserSession.sessionPhone != null && !isSavedVPACalled) {
                    getUserSavedDortaRixVPA(UserSession.sessionPhone!!)
                    isSavedVPACalled = true
                }


            }
        }
    }

    private fun onMethodListsChanged(
        result: Pair<Any?, Any?>?,
    ) {

        // result.first holds the parsed method lists and result.second holds the icon URL map. A
        // null pair does nothing.
        if (result != null) {

            println("DuoMediatorLiveData: $result")

            (result.first as JusPaymentsMethodListsData?)?.let {
                logPaymentMethods(it)
            }

            if (result.first != null) {
                // The icon JSON request goes out once, on the first emission that carries method
                // lists.
                if (!isUrlJsonRequested) {
                    isUrlJsonRequested = true

                    getRequestQueue().add(createSavedVpaRequest())

                    logPaymentMethods(result.first as JusPaymentsMethodListsData)
                }

            }

            if ((result.first) != null) {

                // No section is built until the icon map is non-empty, because every adapter looks
                // its icons up in that map.
                if (!(result.second as Map<*, *>?).isNullOrEmpty()) {

                    // Wallets are built once. The null check and the isNotEmpty check come before
                    // the !! uses, so the list is known to be present when it is passed on.
                    if ((result.first as JusPaymentsMethodListsData).walletsList != null &&
                        (result.first as JusPaymentsMethodListsData).walletsList!!.isNotEmpty() &&
                        !isWalletCalled
                    ) {
                        setupWalletList(
                            (result.first as JusPaymentsMethodListsData).walletsList!!,
                            result.second as HashMap<String, String>,
                        )

                        // Set after the adapter is attached, so later emissions skip this block.
                        isWalletCalled = true
                    } else {
                        findViewById<LinearLayout>(R.id.juspayments_walletLayout)
                            .visibility = View.GONE
                    }
                    // Net banking follows the same once-only pattern as wallets. Banks are not
                    // listed inline: the section click opens the net banking screen.
                    if ((result.first as JusPaymentsMethodListsData).netBankingList != null && (
                                result.first as JusPaymentsMethodListsData
                                ).netBankingList!!.isNotEmpty()
                        && !isNetBankingCalled
                    ) {
                        showNetBankingOptions(
                            (result.first as JusPaymentsMethodListsData).netBankingList!!,
                            result.second as HashMap<String, String>
                        )
                        isNetBankingCalled = true
                    } else {
                        findViewById<LinearLayout>(R.id.juspayments_netbanking)
                            .visibility = View.GONE
                    }

                    if ((result.first as JusPaymentsMethodListsData).payLaterList != null && (
                                result.first as JusPaymentsMethodListsData
                                ).payLaterList!!.isNotEmpty()
                        && !isPayLaterCalled
                    ) {

                        // A missing wallet list is treated as empty, so pay later still shows its
                        // own entries.
                        val walletsList = (
                                (result.first as JusPaymentsMethodListsData).walletsList ?: arrayListOf()
                                )

                        val payLaterWallets = arrayListOf<JusWallet>()

                        // Wallets named SIMPL, LAZYPAY or ZEST, in any case, are copied into
                        // payLaterList. setupWalletList excludes the same three names. With
                        // wallets PAYTM and Simpl, PAYTM shows under wallets and Simpl under pay
                        // later. A null walletName throws at the !!.
                        walletsList.forEach { wallet: JusWallet ->
                            if (
                                wallet.walletName!!.equals("SIMPL", true) ||
                                wallet.walletName.equals("LAZYPAY", true) ||
                                wallet.walletName.equals("ZEST", true)
                            ) payLaterWallets.add(wallet)
                        }

                        // Appends to the list object held inside the emitted data, so that same
                        // list object now holds the copied entries.
                        payLaterWallets.forEach { wallet ->
                            val temp = DortaRixLater(
                                wallet.walletName,
                                wallet.payKey,
                                wallet.payType,

                                )

                            (result.first as JusPaymentsMethodListsData)
                                .payLaterList!!
                                .add(temp)
                        }

                        // showPayLaterOptions then filters and orders the combined list by
                        // payLaterAppNames.
                        showPayLaterOptions(
                            (result.first as JusPaymentsMethodListsData).payLaterList!!,
                            result.second as HashMap<String, String>
                        )

                        isPayLaterCalled = true

                    } else {

                        findViewById<LinearLayout>(R.id.juspayments_paylaterLayout)
                            .visibility = View.GONE
                    }

                }

            }
        }
    }

    private fun onPaymentParamsChanged(params: HashMap<String, String>) {

        println("HashMap : $params")

        // Stored before anything else, so getJsonUrl() is ready when the UPI apps reply reaches
        // showUpiApps.
        setSessionParams(params)

        // The UPI apps request is sent only when the draft order has a receipt and a DortaRix client
        // auth token.
        if (draftOrderData.resbody?.receipt != null && draftOrderData.resbody?.dortarix != null) {

            // The apps reply comes back as an upiTxn action carrying availableApps. onEvent passes
            // it to parseUpiApps, and the upiAppsLiveData observer shows the rows. Params arriving
            // before an accepted draft send nothing from that emission.
            if (draftOrderData.resbody?.dortarix!!.client_auth_token != null) {

                hyperInstance.process(
                    DortaRixClient.builder.upiAppsPayload(
                        draftOrderData.resbody?.receipt!!
                    )
                )

            }
        }

    }

    // Each flag is set once its step has run, so later emissions don't repeat it.
    private var isUrlJsonRequested: Boolean = false
    private var isNetBankingCalled: Boolean = false
    private var isPayLaterCalled: Boolean = false
    private var isWalletCalled: Boolean = false
    private var isSavedVPACalled: Boolean = false

    /**
     * Advertising id as text, assigned in onCreate.
     */
    lateinit var clientId: String

    /**
     * Session id from the initiate_result event, assigned in onOrderAmountChanged. Reading it
     * before that event throws.
     */
    lateinit var sessionId: String

    fun logPaymentInitiated(
        cart: Cart?,
        returnUrlPath: String,
        billingUrlPath: String
    ) {
        // amount, order_quantity and discount are computed but not passed on. Only the subtotal
        // and coupon reach the trackers, together with the two path strings.
        val amount: Double? = cart?.invoice?.total?.let { DimensionUtils.parseDouble(it) }
        val order_quantity = cart?.products?.size
        val subTotal: Double? = cart?.invoice?.subtotal?.let { DimensionUtils.parseDouble(it) }
        // toString() on a null discount code yields the text null, so the coupon value is never
        // Kotlin null.
        val coupon: String = cart?.invoice?.discount_code.toString()
        val discount: Double? = cart?.invoice?.discount_price?.let { DimensionUtils.parseDouble(it) }
        // Callers pass the purchase kind as returnUrlPath and the method as billingUrlPath. For
        // example, (cart, "new", "card") sends "card" then "new" to both trackers, in that
        // argument order.
        AnalyticsTracker3.logPaymentEvent(
            this,
            billingUrlPath,
            returnUrlPath,
            subTotal,
            coupon
        )
        AnalyticsTracker2.logPaymentEvent(
            this,
            billingUrlPath,
            returnUrlPath,
            subTotal,
            coupon
        )
    }

    fun saveVpaId(justPayVpa: JustPayVpa) {
        // start() runs execute(). That call observes the save request with this activity as
        // lifecycle owner. The observer subclass overrides nothing, so the response handling is
        // the base class behaviour.
        object : SugarHttpHandler() {
            override fun execute() {
                getPaymentViewModel().saveVpa(justPayVpa).observe(this@DortaRixPaymentActivity,
                    object : SugarBlockingUiNetworkObserver<SugarResponse?, RefreshTokenMainRespone>(this@DortaRixPaymentActivity, this) {})
            }
        }.start()
    }

    /**
     * Card payment with an offer, called from the preferred card form. The offer variant of
     * cardPayload is used only for a non-empty offerId.
     */
    fun processCardPayment(jusCard: DortaRixCard, offerId: String?, saveCard: Boolean) {
        var processPayload = JSONObject()
        if (offerId != null && offerId.isNotEmpty()) {
            processPayload = DortaRixClient.builder.cardPayload(
                getDortarixViewModel().draftOrderData.value, jusCard, offerId
            )
        } else {
            processPayload = DortaRixClient.builder.cardPayload(
                getDortarixViewModel().draftOrderData.value, jusCard
            )
        }
        println("JusCard: [hidden] + " + saveCard)
        // With saveCard set, the nested payload gets the draft invoice total as amount and
        // authType OTP. A missing payload key throws JSONException, a non-object payload throws on
        // the cast, and a draft without an invoice throws at the !!.
        if (saveCard) {
            // Obtain the "payload" JSONObject
            val payloadObject = processPayload.get("payload") as JSONObject

            // Update the "amount" field
            payloadObject.put("amount", getDortarixViewModel().draftOrderData.value?.resbody?.invoice!!.total)

            // Update the "authType" field
            payloadObject.put("authType", "OTP")

            // Update the original JSONObject with the modified payload
            processPayload.put("payload", payloadObject)
        }

        if (!guestAvailable) {
            // The pass flow skips the user check, the expiry check and the offer dialog, and goes
            // straight to the status screen.
            if (isLoot != null && isLoot == true) {
                AnalyticsTracker3.trackPaymentMethod(
                    UserSession.userId, Constants.featureName, "card"
                )
                openStatusActivity(processPayload)
            } else if (UserSession.userId != null) {
                logPaymentInitiated(cart, "new", "card")
                // Stores the card on the shared payload builder, as the UPI, UPI id, pay later and
                // wallet paths do with theirs.
                DortaRixClient.setCachedValue(jusCard)

                if (!isDraftOrderExpired()) {

                    // The dialog appears only when the cart offer flag is true and offerId is
                    // non-null but empty. A null offerId goes straight to payment. The button
                    // shows removed_coupon_amt, which is the price without the offer.
                    if (cart?.payment_mode?.razorpay_offers!! && offerId != null && offerId.isEmpty()
                    ) {
                        val dialog = Dialog(this, R.style.CustomAlertDialog)
                        dialog.setContentView(R.layout.dialog_alert_dortarix)

                        val title = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_title)
                        val message = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_message)
                        val doneBtn = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
                        val cancelBtn = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)

                        title.text = "Alert!"
                        message.text = alertMessage
                        doneBtn.text = "Pay ₹" + (cart?.payment_mode?.removed_coupon_amt)
                        doneBtn.setOnClickListener {
                            // Confirming goes through doPaymentWithoutOffer in both the fresh and
                            // the expired branch. Only the branches without a dialog differ by
                            // expiry.
                            confirmPaymentOne(this@DortaRixPaymentActivity, processPayload, dialog, it)
                        }

                        cancelBtn.setOnClickListener {
                            dismissDialogOne(dialog, it)
                        }
                        dialog.show()
                    } else {
                        openStatusActivity(processPayload)
                    }
                } else {
                    // Expired draft: same dialog rule, but without a dialog the payment goes
                    // through doPaymentOnExpiry.
                    if (cart?.payment_mode?.razorpay_offers!! && offerId != null && offerId.isEmpty()
                    ) {
                        val dialog = Dialog(this, R.style.CustomAlertDialog)
                        dialog.setContentView(R.layout.dialog_alert_dortarix)

                        val title = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_title)
                        val message = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_message)
                        val doneBtn = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
                        val cancelBtn = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)

                        title.text = "Alert!"
                        message.text = alertMessage
                        doneBtn.text = "Pay ₹" + (cart?.payment_mode?.removed_coupon_amt)
                        doneBtn.setOnClickListener {
                            confirmPaymentTwo(this@DortaRixPaymentActivity, processPayload, dialog, it)
                        }

                        cancelBtn.setOnClickListener {
                            dismissDialogTwo(dialog, it)
                        }
                        dialog.show()
                    } else {
                        doPaymentOnExpiry(processPayload)
                    }

                }
            }
        }
    }

    @Throws(JSONException::class)
    fun handlePaymentStatus(paymentResponse: String?,responseObj:JSONObject) {
        println("DortaRix Status: $paymentResponse")
        // The error field is only logged. The toast still comes from the status name.
        if (responseObj.has("error")) {
            println("DortaRix Response: $responseObj")
            println("DortaRix Error: " + responseObj["error"])
        }
        // Statuses are matched by enum constant name, for example the text CHARGED. Only CHARGED
        // leads anywhere beyond a toast. Null or unknown text falls through to the failure toast.
        if (paymentResponse == DortaRixClient.DortaRixTxnStatus.CHARGED.name) {

            // Starts the asynchronous signature check before the toast. On success it opens the
            // order placed screen.
            initVerifySignature()

            val toastHelper = ToastHelper(this)
            toastHelper.showToast("Transaction Successful")
        }
        else if (paymentResponse == DortaRixClient.DortaRixTxnStatus.PENDING_VBV.name) {
            println("Yes, Called!")
            val toastHelper = ToastHelper(this)
            toastHelper.showToast("In Progress")
        }
        else if (paymentResponse == DortaRixClient.DortaRixTxnStatus.VBV_SUCCESSFUL.name) {
            val toastHelper = ToastHelper(this)
            toastHelper.showToast("In Progress")
        }
        else if (paymentResponse == DortaRixClient.DortaRixTxnStatus.AUTHENTICATION_FAILED.name) {
            val toastHelper = ToastHelper(this)
            toastHelper.showToast("Please input correct details")
        }
        else if (paymentResponse == DortaRixClient.DortaRixTxnStatus.AUTHORIZATION_FAILED.name) {
            val toastHelper = ToastHelper(this)
            toastHelper.showToast("Payment Declined. Please retry using an alternative payment mode")
        }
        else if (paymentResponse == DortaRixClient.DortaRixTxnStatus.DORTARIX_DECLINED.name) {
            val toastHelper = ToastHelper(this)
            toastHelper.showToast("Please use another payment method")
        }
        else if (paymentResponse == DortaRixClient.DortaRixTxnStatus.AUTHORIZING.name) {
            val toastHelper = ToastHelper(this)
            toastHelper.showToast("In Progress")
        }
        else if (paymentResponse == DortaRixClient.DortaRixTxnStatus.STARTED.name) {
            val toastHelper = ToastHelper(this)
            toastHelper.showToast("In Progress")
        }
        else if (paymentResponse == DortaRixClient.DortaRixTxnStatus.AUTO_REFUNDED.name) {
            val toastHelper = ToastHelper(this)
            toastHelper.showToast("Refund Initiated")
        }
        else {
            val toastHelper = ToastHelper(this)
            toastHelper.showToast("Transaction Failed, Please try again")
        }
    }

    /**
     * Net banking has no pass branch and no offer dialog. Both branches below build the same
     * netBankPayload.
     */
    fun payWithNetBanking(jusNetBank: JusNetBank, offerId: String) {

        var processPayload = JSONObject()

        if (offerId.isNotEmpty()) {
            processPayload = DortaRixClient.builder.netBankPayload(getDortarixViewModel().draftOrderData.value, jusNetBank)
        } else {
            processPayload = DortaRixClient.builder.netBankPayload(getDortarixViewModel().draftOrderData.value, jusNetBank)
        }

        if (!guestAvailable) {
            if (UserSession.userId != null) {
                // Starts payment against the current draft, or through PaymentOnExpiryHandler if
                // it has expired.
                if (!isDraftOrderExpired()) {
                    openStatusActivity(processPayload)
                } else {
                    doPaymentOnExpiry(processPayload)
                }

                val userId = UserSession.userId?.toLong()
                // Positional arguments: only the last two slots, bank name and pay key, are
                // filled.
                val childrensForMethods = ChildrensForMethods(
                    null, null, null, null, null, null, jusNetBank.bankName,jusNetBank.payKey
                )
                val lastPaymentDetails = LastPaymentDetails(userId, "NET BANKING", childrensForMethods)
                // Recorded as soon as payment starts, before any result is known.
                addLastPayment(lastPaymentDetails)

            }
        }
    }

    fun isCodAvailable(
        pinCodeVerifyRespone: PincodeVerifyResponse?,
        cart: Cart?
    ): Boolean {
        var isCodEnabled = false

        // Three conditions must all hold: the pincode allows COD, the cart total is within the COD
        // threshold, and the cart's paymentOption enables COD.
        val isPincodeAvailable = pinCodeVerifyRespone?.resbody?.pincode_cod == 1
        val isCartAmountAvailable = cart?.cartAmountThreshold?.cod?.trim()?.isNotEmpty()

        // The cart total must not exceed the COD threshold
        var isWithinCodLimit = false
        // A blank or missing threshold leaves isWithinCodLimit false, so COD is off. Threshold
        // 2000 with total 1499.00 passes, and with total 2500 it fails. Non-numeric text throws
        // NumberFormatException. A null invoice total makes the cast to Double throw.
        if (isCartAmountAvailable == true) {
            val codLimit = cart?.cartAmountThreshold?.cod?.trim()?.toDouble()
            if (codLimit != null) {
                isWithinCodLimit = (cart?.invoice?.total?.trim()?.toDouble() as Double) <= codLimit
            }
        }

        if (isPincodeAvailable && isWithinCodLimit && cart?.paymentOption?.cod == true) {
            isCodEnabled = true
        }

        return isCodEnabled
    }

    fun addLastPayment(lastPaymentDetails: LastPaymentDetails) {

        println("DortaRixTest LastPayment: $lastPaymentDetails")
        // Fire and forget: the handler sends the record and nothing here waits for it.
        AddLastPaymentHandler(
            this@DortaRixPaymentActivity,
            lastPaymentDetails
        ).start()
    }


    fun showNetBankingOptions(
        netBankingList: ArrayList<JusNetBank>,
        iconUrlMap: HashMap<String, String>
    ) {
        // Makes the section visible and wires the click. The list and icons are handed over only
        // when the user taps the section.
        findViewById<LinearLayout>(R.id.juspayments_netbanking).visibility = View.VISIBLE

        println("NetBanking : ${netBankingList.size}")
        findViewById<LinearLayout>(R.id.juspayments_netbanking).setOnClickListener {
            onNetBankingClick(iconUrlMap, netBankingList)
        }
    }



    fun showPayLaterOptions(
        payLaterList: ArrayList<DortaRixLater>,
        iconUrlMap: HashMap<String, String>
    ) {
        var addToBeAdded = ArrayList<DortaRixLater>()
        // For each allowed name in order, the first case-insensitive match is taken. Items Simpl,
        // LazyPay, Simpl become LazyPay, Simpl, with the duplicate collapsed. A null appName
        // throws at the !!.
        payLaterAppNames.forEach { appName ->
            val filteredLists = payLaterList.find { it.appName!!.equals(appName, ignoreCase = true) }


            if (filteredLists != null) {
                println("AddToBeAdded in PayLater: $filteredLists")
                addToBeAdded.add(filteredLists)
            }
        }

        findViewById<LinearLayout>(R.id.juspayments_paylaterLayout).visibility = View.VISIBLE

        // Horizontal row. The activity is passed to the adapter as both context and a further
        // argument.
        findViewById<RecyclerView>(R.id.juspayments_paylaterRV).layoutManager =
            LinearLayoutManager(
                this, RecyclerView.HORIZONTAL, false
            )
        findViewById<RecyclerView>(R.id.juspayments_paylaterRV).adapter =
            DortaRixLaterAdapter(this, addToBeAdded, iconUrlMap,this)
    }


    fun showUpiApps(upiAppsList: ArrayList<JusUPI>, iconUrlMap: HashMap<String, String>) {

        var addToBeAdded = ArrayList<JusUPI>()
        // Same filter and order as pay later, using offerIds. Installed apps missing from that
        // list are never shown.
        offerIds.forEach { appName ->
            val filteredLists = upiAppsList.find { it.appName!!.equals(appName, ignoreCase = true) }

            if (filteredLists != null) {
                addToBeAdded.add(filteredLists)
            }
        }


        findViewById<RecyclerView>(R.id.juspayments_upiAppsRV).layoutManager =
            LinearLayoutManager(
                this, RecyclerView.HORIZONTAL, false
            )
        findViewById<RecyclerView>(R.id.juspayments_upiAppsRV).adapter =
            UpiAdapter(this, addToBeAdded, iconUrlMap,this)
    }

    fun showVpaList(list: ArrayList<JusVPA>) {

        // At three or more saved ids, adding another is hidden: with 3 it hides, with 2 it shows.
        if (list.size >= 3) {
            findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).visibility =
                View.VISIBLE
        }

        // An empty list also resets the manage label to Manage, so the next non-empty list starts
        // in the closed state.
        if (list.isNotEmpty()) {
            findViewById<TextView>(R.id.juspayments_vpa_manage).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.juspayments_vpa_manage).text = "Manage"
            findViewById<TextView>(R.id.juspayments_vpa_manage).visibility = View.GONE
        }

        findViewById<RecyclerView>(R.id.juspayments_vpalistRV).layoutManager =
            LinearLayoutManager(
                this, RecyclerView.VERTICAL, false
            )
        // The adapter shares loadingState, which onVpaManageClick flips.
        findViewById<RecyclerView>(R.id.juspayments_vpalistRV).adapter =
            VpaAdapter(this, list,this, loadingState)
    }
    private lateinit var cachedViews: MutableMap<Int, View>
    /**
     * Resolves to the same CartQueryViewModel instance as walletViewModel.
     */
    val paymentRepository: CartQueryViewModel by viewModels()


    fun setupWalletList(
        wallets: ArrayList<JusWallet>,
        walletsMap: HashMap<String, String>
    ) {
        val filteredWallets = ArrayList<JusWallet>()

        // Skips the three pay-later wallet names that onMethodListsChanged moves into the pay
        // later list. A null walletName throws.
        for (wallet in wallets) {
            val isBNPL = wallet.walletName!!.equals("SIMPL", true) ||
                    wallet.walletName.equals("LAZYPAY", true) ||
                    wallet.walletName.equals("ZEST", true)

            if (!isBNPL) {
                filteredWallets.add(wallet)
            }
        }

        findViewById<LinearLayout>(R.id.juspayments_walletLayout).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.juspayments_walletsRV).layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.juspayments_walletsRV).adapter = WalletAdapter(this, filteredWallets, walletsMap,this)
    }

    fun showErrorDialog(alertMessage: String?) {
        // A null message shows nothing. The OK button sends the user to the home screen with
        // add-to-cart, tagged with this screen's activity constant.
        alertMessage?.let {
            SugarSingleButtonDialogFragment.showMessage(this, it)
            SugarSingleButtonDialogFragment.setButton(object :
                SugarSingleButtonDialogFragment.SingleButtonClickListener {
                override fun onClick(v: View) {
                    Navigator.openHomeScreenWithAddToCart(this@DortaRixPaymentActivity, Constants.Activity.razorPayActivity)
                }
            }, resources.getString(R.string.title_ok))
        }
    }

    fun callDraftOrderAPI() {
        println("DraftOrder: ${cart!!.invoice?.total != null} && ${cart!!.invoice?.total?.toDouble() == 0.0}")
        // A positive total creates a paid draft, 0 creates a free draft, and anything else closes
        // the screen. A null or negative total, such as -5, gives the toast and finish.
        if (cart!!.invoice?.total != null && cart!!.invoice?.total!!.toDouble() > 0.0) {
            CallDraftOrderHandler(this).start()

        }else if(cart!!.invoice?.total != null && cart!!.invoice?.total!!.toDouble() == 0.0){
            initFreeDraftOrderService()
        }
        else {
            ToastHelper(this).showToast("Oops! Something went wrong")
            finish()
        }
    }


    /**
     * UPI app payment. The offer variant of upiPayload is used when offerId is non-empty.
     */
    override fun makeJusUPIPay(jusUPI: JusUPI, offerId: String) {
        val dortarixPayloadBuilder = DortaRixClient.builder

        var processPayload  = JSONObject()
        if (offerId.isNotEmpty()) {
            processPayload = dortarixPayloadBuilder.upiPayload(dortarixViewModel.draftOrderLiveData.value, jusUPI, offerId)
        } else
            processPayload = dortarixPayloadBuilder.upiPayload(dortarixViewModel.draftOrderLiveData.value, jusUPI)

        if (!guestAvailable) {
            // The pass flow records analytics, opens the status screen and returns. It writes no
            // last payment record.
            if (isLoot == true) {
                AnalyticsTracker3.trackEvent(UserSession.getSessionUserId(), Constants.featureName, "upi")

                openStatusActivity(processPayload)
                return
            }


            if (UserSession.getSessionUserId() != null) {
                logPaymentInitiated(cart, "new", "upi")
                dortarixPayloadBuilder.setCachedValue(jusUPI)
                // This check only logs; it does not change the flow.
                if(dortarixPayloadBuilder.getCachedValue() is JusUPI)
                    println("DortaRixPaymentActivity : JusUPI")
                if (!isDraftOrderExpired()) {
                    // The offer-loss dialog appears when the cart offer flag is true and no
                    // offerId came with the tap.
                    if(cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()){
                        val alertDialog = Dialog(this@DortaRixPaymentActivity, R.style.CustomAlertDialog)
                        alertDialog.setContentView(R.layout.dialog_alert_dortarix)
                        val title = alertDialog.findViewById<TextView>(R.id.dialog_dortarix_alert_title)
                        val message = alertDialog.findViewById<TextView>(R.id.dialog_dortarix_alert_message)
                        val done = alertDialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
                        val cancel = alertDialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)
                        title.text = "Alert!"
                        message.text = alertMessage
                        done.text = "Pay ₹${cart!!.payment_mode?.removed_coupon_amt}"

                        // Pay disables itself, so a second tap does nothing. The dialog stays
                        // open, and the unchanged payload goes straight to the status screen.
                        done.setOnClickListener{
                            it.isEnabled = false
                            openStatusActivity(processPayload)
                        }

                        cancel.setOnClickListener {
                            alertDialog.dismiss()
                        }

                        alertDialog.show()

                    }else {
                        openStatusActivity(processPayload)
                    }

                } else {
                    // Expired draft: same dialog rule, with payment routed through
                    // doPaymentOnExpiry.
                    if(cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()){
                        val alertDialog = Dialog(this@DortaRixPaymentActivity, R.style.CustomAlertDialog)
                        alertDialog.setContentView(R.layout.dialog_alert_dortarix)
                        val title = alertDialog.findViewById<TextView>(R.id.dialog_dortarix_alert_title)
                        val message = alertDialog.findViewById<TextView>(R.id.dialog_dortarix_alert_message)
                        val done = alertDialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
                        val cancel = alertDialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)
                        title.text = "Alert!"
                        message.text = alertMessage
                        done.text = "Pay ₹${cart!!.payment_mode?.removed_coupon_amt}"

                        done.setOnClickListener {
                            it.isEnabled = false
                            doPaymentOnExpiry(processPayload)
                            }

                        cancel.setOnClickListener {
                            alertDialog.dismiss()
                        }

                        alertDialog.show()

                    }else {
                        doPaymentOnExpiry(processPayload)
                    }
                }
                // The icon is looked up by the normalized app name. A missing icon map or a
                // missing key gives a null logo.
                val lastPayment = LastPaymentDetails(
                    UserSession.getSessionUserId()?.toLong(), method = "UPI", childrensForMethods = ChildrensForMethods(
                        app = jusUPI.packageName,
                        logo = dortarixViewModel.iconUrlMapLiveData.value?.get(dortarixPayloadBuilder.normalizeCode(jusUPI.appName)),
                        displayName = jusUPI.appName
                    )
                )
                addLastPayment(lastPayment)
            }
        }
    }


    fun callDraftOrderForPass(){
        // The pass draft needs a session user and a stored user with phone, first and last name.
        // Email may be null. If any of these is missing, nothing happens and no message is shown.
        if(UserSession.getSessionUserId() != null && userObject != null){

            userObject?.let {
                if(it.phoneNumber != null && it.firstName != null && it.lastName != null){
                    // Reads lootAmount again from the extras, the same key readIntentExtras stored
                    // in amount.
                    val amt = intent.extras?.getString(Constants.Bundle.lootAmount)
                    var draftOrder = DraftOrder(
                        customer_email = it.email,
                        txn_amount = amt,
                        mobile_no = it.phoneNumber,
                        first_name = it.firstName,
                        last_name = it.lastName,
                        is_loot = true
                    ).apply { orderSource = "webhook" }

                    PassDraftOrderHandler(draftOrder,this).start()

                }
            }
        }
    }

    override fun makeJusVPAPay(jusVPA: JusVPA, offerId: String) {
        val dortarixPayloadBuilder = DortaRixClient.builder
        // Saved UPI id payment. vpaPayload has no offer variant, so offerId only decides whether
        // the dialog appears.
        val processPayload = dortarixPayloadBuilder.vpaPayload(dortarixViewModel.draftOrderLiveData.value, jusVPA)

        if (!guestAvailable) {
            if (UserSession.getSessionUserId() != null) {
                // Unlike makeJusUPIPay, the pass check sits inside the signed-in check, so a pass
                // user without a session user id pays nothing.
                if (isLoot == true) {
                    AnalyticsTracker3.trackEvent(
                        UserSession.getSessionUserId(),
                        Constants.featureName, "vpa"
                    )

                    openStatusActivity(processPayload)
                    return
                }
                // Logged as a saved UPI payment, not a new one.
                logPaymentInitiated(cart, "saved", "upi")

                dortarixPayloadBuilder.setCachedValue(jusVPA)

                if (!isDraftOrderExpired()) {
                    if(cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()){
                        val alertDialog = Dialog(this@DortaRixPaymentActivity, R.style.CustomAlertDialog)
                        alertDialog.setContentView(R.layout.dialog_alert_dortarix)
                        val title = alertDialog.findViewById<TextView>(R.id.dialog_dortarix_alert_title)
                        val message = alertDialog.findViewById<TextView>(R.id.dialog_dortarix_alert_message)
                        val done = alertDialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
                        val cancel = alertDialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)
                        title.text = "Alert!"
                        message.text = alertMessage
                        done.text = "Pay ₹${cart!!.payment_mode?.removed_coupon_amt}"

                        done.setOnClickListener{
                            it.isEnabled = false
                            openStatusActivity(processPayload)
                        }

                        cancel.setOnClickListener {
                            alertDialog.dismiss()
                        }

                        alertDialog.show()

                    }else {
                        openStatusActivity(processPayload)
                    }

                } else {
                    if(cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()){
                        val alertDialog = Dialog(this@DortaRixPaymentActivity, R.style.CustomAlertDialog)
                        alertDialog.setContentView(R.layout.dialog_alert_dortarix)
                        val title = alertDialog.findViewById<TextView>(R.id.dialog_dortarix_alert_title)
                        val message = alertDialog.findViewById<TextView>(R.id.dialog_dortarix_alert_message)
                        val done = alertDialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
                        val cancel = alertDialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)
                        title.text = "Alert!"
                        message.text = alertMessage
                        done.text = "Pay ₹${cart!!.payment_mode?.removed_coupon_amt}"

                        done.setOnClickListener {
                            it.isEnabled = false
                            doPaymentOnExpiry(processPayload)
                        }

                        cancel.setOnClickListener {
                            alertDialog.dismiss()
                        }

                        alertDialog.show()

                    }else {
                        doPaymentOnExpiry(processPayload)
                    }
                }

                // Saved ids record the generic UPI icon, looked up under the key UPI.
                val lastPayment = LastPaymentDetails(
                    UserSession.getSessionUserId()?.toLong(), method = "VPA", childrensForMethods = ChildrensForMethods(
                        logo = dortarixViewModel.iconUrlMapLiveData.value?.get("UPI"),
                        method = "UPI",
                        vpa = jusVPA.vpa
                    )
                )
                addLastPayment(lastPayment)
            }
        }
    }

    fun processCardPayment(jusCard: DortaRixCard) {
        val dortarixPayloadBuilder = DortaRixClient.builder
        // Earlier observers are removed and the value reset to null before observing again.
        // LiveData hands its current value to a new observer, so a leftover true or false from a
        // previous card would otherwise fire at once.
        buttonEnabledLiveData.removeObservers(this)
        buttonEnabledLiveData.value = null
        println("Eligibility Payload: ${dortarixPayloadBuilder.cardEligibilityPayload(dortarixViewModel.draftOrderLiveData.value, jusCard)}")
        // If the SDK is not initiated, initiate is called with the session user id and the
        // eligibility request is sent only if the SDK reports initiated right away. Otherwise
        // nothing is sent. A null session user id throws at the !!.
        if (hyperInstance.isInitiated) {
            hyperInstance.process(dortarixPayloadBuilder.cardEligibilityPayload(dortarixViewModel.draftOrderLiveData.value, jusCard))
        } else {
            hyperInstance.initiate(dortarixPayloadBuilder.initiatePayload(UserSession.getSessionUserId()!!))
            if (hyperInstance.isInitiated)
                hyperInstance.process(dortarixPayloadBuilder.cardEligibilityPayload(dortarixViewModel.draftOrderLiveData.value, jusCard))
        }
        // true shows the progress loader. false saves the card and opens status polling. The
        // initial null does nothing. Earlier observers are removed at the start of each call.
        buttonEnabledLiveData.observe(this) {
            if (it == true) {
                addRemoveProgressLoader(true, findViewById<NestedScrollView>(R.id.juspayments_bottomSheetLayout))
            } else if (it == false) {
                // Stores the card in the view model, then polls status against the current draft.
                // A null draft throws at the !!.
                dortarixViewModel.saveCardLiveData(jusCard)
                val statusPayload =
                    dortarixPayloadBuilder.statusPollingPayload(dortarixViewModel.draftOrderLiveData.value!!)
                openStatusActivity(statusPayload)
            }
        }
    }



    fun logPaymentMethods(data: JusPaymentsMethodListsData) {
        // Prints the counts of the non-empty lists only.
        if (data.upiAppsList?.isNotEmpty() == true)
            println("UPI: ${data.upiAppsList?.size}")
        if (data.payLaterList?.isNotEmpty() == true)
            println("PayLater: ${data.payLaterList?.size}")
        if (data.netBankingList?.isNotEmpty() == true)
            println("NetBanking: ${data.netBankingList?.size}")
        if (data.walletsList?.isNotEmpty() == true)
            println("Wallet: ${data.walletsList?.size}")
    }

    fun checkVpaId(vpa: String) {
        println("VPA: $vpa")
        // The handler checks the id entered in the UPI id field. onVpaVerifyClick has already
        // required it to be non-empty and to contain an @.
        VpaCheckHandler(
            this, vpa
        ).start()
    }

    fun updateCodVisibility() {
        // Called once from onCreate, after the extras have supplied the cart and pincode result.
        if (isCodAvailable(pincodeResponse, cart)) {
            findViewById<LinearLayout>(R.id.juspayments_codLayout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.juspayments_codLayout).visibility = View.GONE
        }
    }

    /**
     * Callbacks from the Dortarix SDK are received here.
     * Each event is checked by its name and payload.
     * */
    fun createPaymentsCallback(): HyperPaymentsCallback = object : HyperPaymentsCallback {
        override fun onStartWaitingDialogCreated(view: View?) {
        }

        override fun createDortarixSafeWebViewClient(): WebViewClient? {
            // Returns null, so no web view client is supplied from here.
            return null
        }

        override fun getMerchantView(parent: ViewGroup?, viewType: MerchantViewType?): View? {
            // Returns null, so no merchant view is supplied for any view type.
            return null
        }

        override fun onEvent(jsonObject: JSONObject?, dortarixResponseHandler: DortarixResponseHandler) {

            try {
                // A null event is logged and ignored.
                if (jsonObject === null) {
                    println("${getUserToken()} in callback : Data was null")
                    return
                }

                println("All Payloads: $jsonObject")

                try {
                    // A missing event key throws JSONException, which the inner catch logs. Event
                    // names other than the ones below are ignored.
                    when (jsonObject.getString("event")) {
                        "initiate_result" -> {
                            println("${getUserToken()} initiate result : ${jsonObject.get("payload")}")
                            // The SDK session is up: its id starts the draft order (onOrderAmountChanged).
                            statusLiveData.postValue(UserSession.getSessionId())
                        }
                        "process_result" -> {
                            println("${getUserToken()} process result : ${jsonObject.get("payload")}")
                            // A payload that is not a JSON object throws on this cast. The throw
                            // is caught by the inner catch.
                            val payload = jsonObject.get("payload") as JSONObject

                            if (payload.has("action")) {
                                val action = payload.get("action").toString()

                                if (action == DortaRixClient.DortaRixAction.getPaymentMethods.name) {
                                    // Parsing runs in lifecycleScope, so it is cancelled if the
                                    // activity is destroyed first.
                                    lifecycleScope.launch {
                                        dortarixViewModel.parsePaymentMethods(jsonObject.toString())
                                    }
                                } else if (action == DortaRixClient.DortaRixAction.upiTxn.name) {
                                    println("upiTxn: $payload")
                                    if (payload.has("availableApps")) {
                                        // The check is on the text form. An empty array, [], is 2
                                        // characters long and still gets parsed.
                                        if (payload.get("availableApps").toString().length > 0) {
                                            // Shows the UPI apps that are installed on the device
                                            lifecycleScope.launch {
                                                dortarixViewModel.parseUpiApps(payload)
                                            }
                                        }
                                    }
                                    // Each transaction action with a status field hands it to
                                    // handlePaymentStatus. Actions without one are only printed.
                                    if (payload.has("status")) {
                                        handlePaymentStatus(
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                } else if (action == DortaRixClient.DortaRixAction.cardTxn.name) {
                                    println("cardTxn: ${payload}")
                                    if (payload.has("status")) {
                                        handlePaymentStatus(
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                }
                                else if (action == DortaRixClient.DortaRixAction.nbTxn.name) {
                                    println("nbTxn: ${payload}")
                                    if (payload.has("status")) {
                                        handlePaymentStatus(
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                }
                                else if (action == DortaRixClient.DortaRixAction.consumerFinanceTxn.name) {
                                    println("consumerFinanceTxn: ${payload}")
                                    if (payload.has("status")) {
                                        handlePaymentStatus(
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                } else if (action == DortaRixClient.DortaRixAction.createWallet.name) {
                                    println("createWallet: $payload")
                                } else if (action == DortaRixClient.DortaRixAction.refreshWalletBalances.name) {
                                    println("refreshWalletBalances: $payload")
                                } else if (action == DortaRixClient.DortaRixTxnStatus.isDeviceReady.name) {
                                    if (payload.has("status")) {
                                        if (payload.getBoolean("status")) {
                                            makeJusWalletPay(JusWallet("PAYTM", "PAYTM", "Wallet"), "", true)
                                        } else {
                                            makeJusWalletPay(JusWallet("PAYTM", "PAYTM", "Wallet"), "", false)
                                        }
                                    } else {
                                        makeJusWalletPay(JusWallet("PAYTM", "PAYTM", "Wallet"), "", false)
                                    }
                                } else if (action == DortaRixClient.DortaRixAction.eligibility.name) {
                                    // Only the first card in the array is checked. An empty array
                                    // throws on get(0), and the inner catch logs it.
                                    if (payload.has("cards")) {
                                        val cards = payload.get("cards") as JSONArray
                                        val card = cards.get(0) as JSONObject
                                        println("Check Check: ${card.has("checkType") && (card.get("checkType") as JSONObject).has("otp")}")
                                        // With a reply such as checkType.otp.eligible false, the
                                        // value becomes false and the card observer saves the card
                                        // and opens status polling. Without an otp block the value
                                        // is left unchanged.
                                        if (card.has("checkType") && (card.get("checkType") as JSONObject).has(
                                                "otp"
                                            )
                                        ) {
                                            println("Is This Running?")
                                            buttonEnabledLiveData.value =
                                                ((card.get("checkType") as JSONObject).get("otp") as JSONObject).getBoolean(
                                                    "eligible"
                                                )
                                        } else {
                                            buttonEnabledLiveData.value
                                        }
                                    }
                                }
                            }
                        }
                        "show_loader" -> {

                        }
                        "hide_loader" -> {

                        }
                    }
                } catch (e: Exception) {
                    // Keeps a bad event from escaping the SDK callback. The outer catch also
                    // covers the logging before the dispatch.
                    println("Error in DortaRixPaymentActivity: ${e.printStackTrace()}")
                }
            } catch (e: Exception) {
                e.printStackTrace().toString()
            }

        }
    }


    fun deleteVPAfromDB(vpa: JusVPA) {
        // Builds the delete request from the saved id's own id, the session user id and the UPI id
        // text.
        val vpaa = DeleteVpa(vpa.id, UserSession.getUserId(), vpa.vpa)
        VpaDeleteHandler(this, vpaa).start()
    }

    override fun onBackPressed() {
        // The SDK gets the back press first. The default back action runs only when it returns
        // true, so a false return consumes the press here. The toolbar home arrow also routes
        // through this method.
        val isBackPressHandled = getHyperInstance().handleBackPress()
        if (isBackPressHandled) {
            super.onBackPressed()
            isBackPressHandled.toString()
        }
    }

    fun doPaymentOnExpiry(extras: JSONObject) {
        // Every non-pass pay path uses this when isDraftOrderExpired() is true and no offer dialog
        // was shown.
        PaymentOnExpiryHandler(this, extras).start()
    }

    fun doPaymentWithoutOffer(extras: JSONObject) {
        // Reached from the offer-loss dialogs of the card flow and from payWithoutOffer.
        PaymentWithoutOfferHandler(this, extras).start()
    }
    /**
     * Renamed for the same reason as the view model getter: the explicit getHyperInstance() would
     * otherwise clash.
     */
    @get:JvmName("hyperInstanceValue")
    private val hyperInstance: HyperServiceHolder
        get() = hyperServiceHolder
    /**
     * Resolves to the same PaymentScreenViewModel instance as dortarixCartViewModel, since both
     * use the activity store and the default key.
     */
    val apiService: PaymentScreenViewModel by viewModels()
    private lateinit var jsonUrl : HashMap<String,String>

     /**
      * Returns an empty string if read before aaId is assigned.
      */
     fun getAaId(): String {
        return aaId
    }

    override fun verifyJusVPA(jusVPA: JusVPA) {
        // The JusPaymentActions callback forwards straight to the delete handler.
        deleteVPAfromDB(jusVPA)
    }

    /**
     * Returns an empty string if read before appInstanceId is assigned.
     */
    fun getAppInstanceId(): String {
        return appInstanceId
    }



    /**
     * Always returns true, so onCreate always runs the COD check and the background init, even
     * without extras.
     */
    fun readIntentExtras(): Boolean {
        if (intent != null) {
            intent.extras?.let {
                isLoot = it.getBoolean("isLoot")
                // In the pass flow only lootAmount is read. Cart, address and pincode stay null,
                // which is why the pass paths avoid them.
                if(isLoot != true) {
                    address =
                        it.getParcelable(Constants.Bundle.selectAddress)
                    cart =
                        it.getParcelable(Constants.Bundle.cart)
                    pincodeResponse =
                        it.getParcelable(Constants.Bundle.PIN_CODE_RESPONSE)
                    // Missing boolean keys read as false, and missing parcelables read as null.
                    isDraftOrderCreated = it.getBoolean(Constants.Bundle.is_Preferred)
                    guestAvailable = it.getBoolean("GUEST_AVAILABLE")
                    guestUserDetails = it.getParcelable(Constants.Bundle.DRAFT_TOKEN)
                }else{
                    amount = it.getString(Constants.Bundle.lootAmount)
                }
            }
        }

        return true
    }


    fun getEstimatedDelivery(pincode : String) {
        // Called from onCreate only when the address has a zip code.
        EstimatedDeliveryHandler(pincode,this).start()
    }

    fun getHyperInstance(): HyperServiceHolder {
       return hyperInstance
    }

    override fun makeDortaRixLaterPay(dortaRixLater: DortaRixLater, offerId : String) {

        // Offer variant when offerId is non-empty, plain pay-later payload otherwise.
        var processPayload = if (offerId.length > 0) {
            DortaRixClient.builder.laterPayload(
                dortarixViewModel.draftOrderData.value,
                dortaRixLater,
                offerId
            )
        } else {
            DortaRixClient.builder.laterPayload(
                dortarixViewModel.draftOrderData.value,
                dortaRixLater
            )
        }
        // Pay-later options of wallet type are paid through the wallet payload
        if(dortaRixLater.payType != null && dortaRixLater.payType.equals("wallet", ignoreCase = true)) {
          val wallet = JusWallet(
                dortaRixLater.appName,
               dortaRixLater.payKey,
               dortaRixLater.payType,
           )
            processPayload = DortaRixClient.builder.walletPayload(
                dortarixViewModel.draftOrderData.value,
                wallet
            )
        }
        if (!guestAvailable) {
                // Here the signed-in check comes before the pass check. A pass user without a user
                // id pays nothing.
                if (UserSession.getUserId() != null) {
                if (isLoot == true && isLoot != null) {
                    if (isLoot == true) {
                        AnalyticsTracker3.trackPayment(
                            UserSession.getUserId(),
                            Constants.featureName,
                            "payLater"
                        )
                        openStatusActivity(processPayload)
                    }

                } else {
                        logPaymentInitiated(cart, "new", "paylater")
                        DortaRixClient.builder.setCachedValue(dortaRixLater)
                    if (!this.isDraftOrderExpired()) {
                        // The dialog is shown when the offer flag is true and offerId is empty.
                        // Pay sends the unchanged payload to the status screen and dismisses the
                        // dialog.
                        if (cart?.payment_mode?.razorpay_offers!! && offerId.length==0) {
                            val dialog = Dialog(this, R.style.CustomAlertDialog)
                                dialog.setContentView(R.layout.dialog_alert_dortarix)
                                val title = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_title)
                                val message = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_message)
                                val pay = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
                                val cancel = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)

                            title.text = "Alert!"
                            message.text = alertMessage
                            pay.text = "Pay ₹"+cart!!.payment_mode?.removed_coupon_amt
                                pay.setOnClickListener {
                                    openStatusActivity(processPayload)
                                    dialog.dismiss()
                                }
                                cancel.setOnClickListener {
                                    dialog.dismiss()
                                }
                                dialog.show()
                        }else{
                            openStatusActivity(processPayload)

                        }

                    } else {
                        // Expired draft: same rule, with payment routed through doPaymentOnExpiry.
                        if (cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()) {
                            val dialog = Dialog(this, R.style.CustomAlertDialog)
                                dialog.setContentView(R.layout.dialog_alert_dortarix)
                                val title = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_title)
                                val message = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_message)
                                val pay = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
                                val cancel = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)

                            title.text = "Alert!"
                            pay.text = "Pay ₹"+cart?.payment_mode?.removed_coupon_amt
                            message.text = alertMessage
                            pay.text = "Pay ₹"+cart!!.payment_mode?.removed_coupon_amt
                                pay.setOnClickListener {
                                    doPaymentOnExpiry(processPayload)
                                    dialog.dismiss()
                                }
                                cancel.setOnClickListener {
                                    dialog.dismiss()
                                }
                                dialog.show()
                        } else {
                            doPaymentOnExpiry(processPayload)
                        }
                    }
                    // The record is built and sent in one expression through also. It is written
                    // before any payment result arrives.
                    val lastPaymentDetails = LastPaymentDetails(
                        UserSession.getUserId()?.toLong(),
                        "PAY_LATER",
                        ChildrensForMethods(
                            appName = dortaRixLater.appName,
                            payKey = dortaRixLater.payKey
                        )
                    ).also { addLastPayment(it) }
                }
            }
        }
  }

    /**
     * Returns the map stored by setSessionParams. Calling it before the first params emission
     * throws.
     */
    fun getJsonUrl(): HashMap<String,String> {
        return jsonUrls
    }

    override fun makeJusWalletPay(jusWallet: JusWallet,offerId : String, isPaytmFlow : Boolean) {
        // For the wallet named paytm, the payload depends on isPaytmFlow: true gives
        // paytmWalletPayload, with no wallet or offer. Other wallets use the offer variant only
        // when offerId is non-empty.
        val processPayload  =
            if (jusWallet.walletName!!.equals("paytm", ignoreCase = true)) {
                if (isPaytmFlow) {
                    DortaRixClient.builder.paytmWalletPayload(
                        dortarixViewModel.draftOrderData.value
                    )
                } else {
                    DortaRixClient.builder.walletPayload(
                        dortarixViewModel.draftOrderData.value,
                        jusWallet,
                        if (offerId.length > 0) offerId else ""
                    )
                }
            } else {
                if (offerId.length > 0) {
                    DortaRixClient.builder.walletPayload(
                        dortarixViewModel.draftOrderData.value,
                        jusWallet,
                        offerId
                    )
                } else {
                    DortaRixClient.builder.walletPayload(
                        dortarixViewModel.draftOrderData.value,
                        jusWallet
                    )
                }
            }
        if (!guestAvailable) {
            // The pass check comes before the signed-in check here, as in makeJusUPIPay.
            if (isLoot == true && isLoot != null) {
                if (isLoot == true) {
                    AnalyticsTracker3.trackPayment(
                        UserSession.getUserId(),
                        Constants.featureName,
                        "wallet"
                    )
                    openStatusActivity(processPayload)
                }

            } else {
                if (UserSession.getUserId() != null) {
                    // This path writes no logPaymentInitiated event. It only caches the wallet and
                    // applies the expiry and offer rules.
                    DortaRixClient.builder.setCachedValue(jusWallet)
                    if (!this.isDraftOrderExpired()) {
                        // The dialog is shown when the offer flag is true and offerId is empty.
                        // Pay opens the status screen with the unchanged payload.
                        if (cart?.payment_mode?.razorpay_offers!! && offerId.length==0) {
                            val dialog = Dialog(this, R.style.CustomAlertDialog)
                            dialog.setContentView(R.layout.dialog_alert_dortarix)
                            val title = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_title)
                            val message = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_message)
                            val pay = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
                            val cancel = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)
                            title.text = "Alert!"
                            message.text = alertMessage
                            pay.text = "Pay ₹"+cart?.payment_mode?.removed_coupon_amt

                            pay.setOnClickListener {
                                openStatusActivity(processPayload)
                                dialog.dismiss()
                            }
                            cancel.setOnClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()
                        } else {
                            openStatusActivity(processPayload)
                        }

                    } else {
                        // Expired draft: same rule, with payment routed through doPaymentOnExpiry.
                        if (cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()) {
                                val dialog = Dialog(this, R.style.CustomAlertDialog)
                                dialog.setContentView(R.layout.dialog_alert_dortarix)
                                val title =
                                    dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_title)
                                val message =
                                    dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_message)
                                val pay =
                                    dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
                                val cancel =
                                    dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)

                                title.text = "Alert!"
                                message.text = alertMessage
                                pay.text = "Pay ₹" + cart?.payment_mode?.removed_coupon_amt

                                pay.setOnClickListener {
                                    doPaymentOnExpiry(processPayload)
                                    dialog.dismiss()
                                }

                                cancel.setOnClickListener {
                                    dialog.dismiss()
                                }

                                dialog.show()
                        } else {
                            doPaymentOnExpiry(processPayload)
                        }
                    }
                    val lastPaymentDetails = LastPaymentDetails(
                        UserSession.getUserId()?.toLong(),
                        "WALLET",
                        ChildrensForMethods(
                            appName = jusWallet.walletName,
                            payKey = jusWallet.payKey
                        )
                    ).also { addLastPayment(it) }
                }
            }
        }
    }


      fun buildDraftOrder(): DraftOrder? {

        // Null unless there is a session user, a stored user with email and phone, an address and
        // a cart. The draft carries the cart total and the cart offer id.
        return if (UserSession.getUserId() != null
            && userObject != null
            && userObject!!.email != null
            && address != null && cart != null && userObject?.phoneNumber !=null
        ) {
            // getAaId and getAppInstanceId return empty strings if those fields were not set before
            // this call.
            DraftOrder(
                customer_email = userObject!!.email,
                payment_type = Constants.PaymentType.paymentGateWay,
                payment_gateway = Constants.PaymentGateWay.justPay,
                txn_amount = cart!!.invoice?.total,
                offerId = cart!!.payment_mode?.data?.offerId,
                mobile_no = userObject!!.phoneNumber,
                shipping_address = address,
                billing_address = address,
                aa_id = getAaId(),
                appInstanceId = getAppInstanceId(),
                first_name = userObject!!.firstName,
                last_name = userObject!!.lastName)
                .apply { orderSource = "webhook" }
            } else null
        }

    /**
     * Same preconditions as buildDraftOrder, but the amount is removed_coupon_amt and the offer id
     * is empty. This matches the Pay amount shown on the offer-loss dialog buttons.
     */
    fun buildDraftOrderAlt(): DraftOrder? {

        return if (UserSession.getUserId() != null
            && userObject != null
            && userObject!!.email != null
            && address != null && cart != null && userObject?.phoneNumber !=null
        ) {
            DraftOrder(
                customer_email = userObject!!.email,
                payment_type = Constants.PaymentType.paymentGateWay,
                payment_gateway = Constants.PaymentGateWay.justPay,
                txn_amount = cart!!.payment_mode?.removed_coupon_amt,
                offerId = "",
                mobile_no = userObject!!.phoneNumber,
                shipping_address = address,
                billing_address = address,
                aa_id = getAaId(),
                appInstanceId = getAppInstanceId(),
                first_name = userObject!!.firstName,
                last_name = userObject!!.lastName)
                .apply { orderSource = "webhook" }
        }

        else null
    }

    private fun handlePaymentMethods(data : JusPaymentsMethodListsData?) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must exist before any findViewById below. The extras must be read next, because
        // the COD check and the labels read the cart.
        setContentView(R.layout.activity_dortarix_payment)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).title = "Payment Methods"

        val canInitPayments = readIntentExtras()

        if (canInitPayments) {
            updateCodVisibility()
            // The advertising id read runs off the main thread. The activity is passed in so the
            // thread writes the volatile fields.
            Thread { onBackgroundInit(this) }.start()
        }

        // The holder is created here, so the SDK is initiated only once a session id exists.
        // Without one, no initiate_result arrives and no draft order is started.
        hyperServiceHolder = HyperServiceHolder(this)
        if (!getHyperInstance().isInitiated) {
            if (UserSession.getSessionId() != null) {
                getHyperInstance().initiate(DortaRixClient.builder.initiatePayload(UserSession.getSessionId()!!))
            }
        }
        // The callback object is what feeds statusLiveData and the view model parsers.
        getHyperInstance().setCallback(createPaymentsCallback())

        // Built with the app's own HTTP stack from ApiServiceProvider.
        val queue = Volley.newRequestQueue(this@DortaRixPaymentActivity, ApiServiceProvider.volleyStack())
        requestQueue = queue
        clientId = SugarPreferences.getAdvertisingId(this).toString()

        // buildDraftOrder and callDraftOrderForPass rely on this stored user.
        userObject = SugarPreferences.getUserObject(this)

        findViewById<TextView>(R.id.textview_deliveringTo_name).text = address?.name
        findViewById<TextView>(R.id.textview_address).text =
            "${address?.address1} ${address?.address2 ?: ""}"
        if (address?.zip != null) {
            getEstimatedDelivery(address?.zip!!)
        }

        findViewById<TextView>(R.id.button_change).visibility = View.GONE


        if (cart != null) {
            val isConvFee = cart!!.invoice?.isConvenienceFee

            // The fee text is rounded with Math.rint, which rounds halves to even: 24.5 becomes 24
            // and 25.5 becomes 26. Non-numeric fee text throws. The message, warning and icon
            // appear only for a fee above 0.
            if (isConvFee == true) {
                val convFeeStr = cart!!.invoice?.convenienceFee
                val convenienceFee = convFeeStr?.toDouble()

                if (convenienceFee != null) {
                    val feeValue = Math.rint(cart!!.invoice?.convenienceFee!!.toDouble()).toInt()

                    val feeText = "${getString(R.string.rupee_symbol)}$feeValue added as convenience fee"

                    findViewById<TextView>(R.id.juspayments_codMsg).setText(feeText)

                    if (feeValue > 0) {
                        findViewById<TextView>(R.id.juspayments_codMsg).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.juspayments_codWarning).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.juspayments_codWarningImg).visibility = View.VISIBLE
                    }
                }
            }
            findViewById<TextView>(R.id.juspayments_amtTV).text =
                getString(R.string.rupee_symbol) + cart!!.invoice?.total

            findViewById<TextView>(R.id.juspayments_codWarning)
                .setText("Use online payment to avoid convenience fee")

            // The COD label uses the same price choice as initCODDraftOrderService: codTotal when
            // a convenience fee applies, otherwise removed_coupon_amt if the offer flag is set,
            // otherwise the cart total. The !! throws if payment_mode or the flag is null.
            if (cart?.payment_mode!!.razorpay_offers!!) {
                if (cart != null && cart!!.invoice?.isConvenienceFee == true) {
                    findViewById<AppCompatButton>(R.id.juspayments_codBtn).setText(
                        "Pay ₹" + cart?.invoice?.codTotal + " By Cash"
                    )
                } else {
                    findViewById<AppCompatButton>(R.id.juspayments_codBtn).setText(
                        "Pay ₹" + cart?.payment_mode
                            ?.removed_coupon_amt + " By Cash"
                    )
                }
            } else {
                if (cart != null && cart!!.invoice?.isConvenienceFee == true) {
                    findViewById<AppCompatButton>(R.id.juspayments_codBtn).setText(
                        "Pay ₹" + cart?.invoice?.codTotal + " By Cash"
                    )
                } else {
                    findViewById<AppCompatButton>(R.id.juspayments_codBtn).setText(
                        "Pay ₹" + cart?.invoice?.total + " By Cash"
                    )
                }
            }
        }

        // First link of the start-up chain: the session id from the SDK starts draft creation.
        statusLiveData.observe(this) { status ->
            onOrderAmountChanged(this, status)
        }

        findViewById<TextView>(R.id.juspayments_amtLabel).setOnClickListener {
            logDortarixExpiry(it)
        }


        val isSavedVpaCalled = Ref.BooleanRef().apply { element = false }
        // Second link: an accepted draft enables the sections and requests the method lists.
        getDortarixViewModel().draftOrderLiveData.observe(this) { data ->
            onDraftOrderChanged(data)
        }

        var isUrlJsonRequested = Ref.BooleanRef().apply { element = false }
        val isWalletCalled = Ref.BooleanRef().apply { element = false }
        val isNetBankingCalled = Ref.BooleanRef().apply { element = false }
        val isPayLaterCalled = Ref.BooleanRef().apply { element = false }
        // Emits the lists and icon map pair that builds the wallet, net banking and pay later
        // sections.
        getDortarixViewModel().paymentResultLiveData.observe(this) { result ->
            onMethodListsChanged(result)
        }

        // Icon map updates, which also trigger the UPI apps request once a draft allows it.
        getDortarixViewModel().paramsLiveData.observe(this) { hashMap ->
            onPaymentParamsChanged(hashMap)
        }

        getDortarixViewModel().paymentMethodsLiveData.observe(this) { data ->
            handlePaymentMethods(data)
        }

        // A null list is ignored.
        getDortarixViewModel().upiAppsLiveData.observe(this) { data ->
            if (data != null) showUpiApps(data, getJsonUrl())
        }

        getDortarixViewModel().vpaListLiveData.observe(this) { data ->
            onVpaListChanged(this, data)
        }

        // LiveData delivers the initial value when the activity starts. That first call sets the
        // starting expanded or collapsed state of every section.
        hideOtherPayments.observe(this) { data ->
            updatePaymentSections(this, data)
        }

        findViewById<LinearLayout>(R.id.juspayments_wallet).setOnClickListener {
            toggleWallet(
                this,
                it
            )
        }

        findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).setOnClickListener {
            toggleVpa(
                this,
                it
            )
        }

        val vpaEt = findViewById<EditText>(R.id.juspayments_vpa_et)
        // A new validator coroutine is launched for every text change, so several can be in flight
        // while the user types.
        vpaEt.doOnTextChanged { text, start, before, count ->
            lifecycleScope.launch { VpaInputValidator(this@DortaRixPaymentActivity).validateVpaInput(this, text, start, before, count) }
        }
        findViewById<AppCompatButton>(R.id.juspayments_vpa_payBtn).setOnClickListener {
            onVpaVerifyClick(it)
        }

        findViewById<ConstraintLayout>(R.id.juspayments_card).setOnClickListener {
            toggleCardSection(it)
        }

        // Kept disabled until onDraftOrderChanged accepts a draft.
        findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).isEnabled = false
        findViewById<ConstraintLayout>(R.id.juspayments_card).isEnabled = false
        findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // More than 12 characters, for example 13 digits, switches the continue button
                    // to its active style. This only changes the look; onPayCardClick does its own
                    // checks.
                    if (s != null && s.length > 12) {
                        // Active state
                        findViewById<AppCompatButton>(R.id.juspayments_button_continue)
                            .setTextColor(Color.parseColor("#FFFFFF"))
                        findViewById<AppCompatButton>(R.id.juspayments_button_continue).setBackgroundDrawable(
                            getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart)
                        )
                    } else {
                        // Inactive state
                        findViewById<AppCompatButton>(R.id.juspayments_button_continue)
                            .setTextColor(Color.parseColor("#9F9F9F"))
                        findViewById<AppCompatButton>(R.id.juspayments_button_continue).setBackgroundDrawable(
                            getDrawable(R.drawable.drawable_rounded_corner_grey)
                        )
                    }

                    println(
                        getUserToken() + " CardType : " + findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber)!!.cardType
                    )

                    val type = findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber)!!.cardType.toString()


                    // AMEX cards allow a 4-digit CVV and all other types allow 3. The filter is
                    // replaced on every change of the card number.
                    if (type.contains("AMEX")) {
                        findViewById<EditText>(R.id.juspayments_editTextCvv).filters = arrayOf(
                            InputFilter.LengthFilter(4)
                        )
                    } else {
                        findViewById<EditText>(R.id.juspayments_editTextCvv).filters = arrayOf(
                            InputFilter.LengthFilter(3)
                        )
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )

        findViewById<AppCompatButton>(R.id.juspayments_button_continue).setOnClickListener {
            onPayCardClick(it)
        }

        findViewById<LinearLayout>(R.id.juspayments_paylater).setOnClickListener {
            toggleHidePaylater(it)
        }
        findViewById<LinearLayout>(R.id.juspayments_codLayout).setOnClickListener {
            toggleHideCod(it)
        }
        findViewById<AppCompatButton>(R.id.juspayments_codBtn).setOnClickListener {
            onCodClick(it)
        }
        findViewById<TextView>(R.id.juspayments_vpa_manage).setOnClickListener {
            onVpaManageClick(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared failure counter, whose limit onUpdateNeeded sets, so a count from this
        // screen does not carry into the next one.
        DortaRixClient.FailureCounter.instance.reset()
    }

    override fun onFailure() {
        // Failure is only logged, and the failure limit is left as it was.
        println("JusPaymentActivity Remote Config Update Failed!")
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home arrow follows the same SDK-first back handling.
                onBackPressed()
                true
            }

            else -> false
        }
    }

    override fun onPaymentDismissed() {
        // The SDK replies with an isDeviceReady action, which onEvent turns into the wallet
        // payment.
        getHyperInstance().process(DortaRixClient.builder.deviceReadyPayload())
    }

    override fun onStart() {
        super.onStart()
        val webengage = WebEngage.get()
        webengage.analytics().screenNavigated("Payment Screen")
        // On return to the screen, the UPI, saved id, wallet and pay later rows are rebuilt from
        // the view model's stored values. This happens only once the icon params are known. The
        // params map here is the same one setSessionParams stored.
        if (getDortarixViewModel().paramsLiveData.value?.isNotEmpty() == true) {
            if (getDortarixViewModel().upiAppsLiveData.value != null) {
                val list: ArrayList<JusUPI> =
                    getDortarixViewModel().upiAppsLiveData.value as ArrayList<JusUPI>
                val hashMap = getDortarixViewModel().paramsLiveData.value
                showUpiApps(list, hashMap as HashMap<String, String>)
            }
            if (getDortarixViewModel().vpaListLiveData.value?.isNotEmpty() == true) {
                val list: ArrayList<JusVPA> =
                    getDortarixViewModel().vpaListLiveData.value as ArrayList<JusVPA>
                showVpaList(list)
            }
            if (getDortarixViewModel().paymentMethodsLiveData.value?.walletsList?.isNotEmpty() == true) {
                val list: ArrayList<JusWallet> =
                    getDortarixViewModel().paymentMethodsLiveData.value?.walletsList!!
                val hashMap = getDortarixViewModel().paramsLiveData.value
                setupWalletList(list, hashMap as HashMap<String, String>)
            }
            if (getDortarixViewModel().paymentMethodsLiveData.value?.payLaterList?.isNotEmpty() == true) {
                val list1: ArrayList<DortaRixLater> =
                    getDortarixViewModel().paymentMethodsLiveData.value?.payLaterList!!
                val hashMap = getDortarixViewModel().paramsLiveData.value
                showPayLaterOptions(list1, hashMap as HashMap<String, String>)
            }
        }
    }

    fun onVpaVerifyClick(view: View) {
        // The id must be non-blank and contain @: name@bank is checked on the server, while name
        // shows the field error. A blank field also shows a toast.
        if (findViewById<EditText>(R.id.juspayments_vpa_et).text.trim().isNotEmpty()) {
            if (findViewById<EditText>(R.id.juspayments_vpa_et).text.trim().contains("@")) {
                checkVpaId(findViewById<EditText>(R.id.juspayments_vpa_et).text.trim().toString())
            } else {
                findViewById<TextInputLayout>(R.id.juspayments_vpa_material_et).error =
                    "Please enter a valid UPI ID"
            }
        } else {
            findViewById<TextInputLayout>(R.id.juspayments_vpa_material_et).error =
                "Please enter a valid UPI ID"
            Toast.makeText(this, "Please enter a valid UPI ID", Toast.LENGTH_SHORT).show()
        }
    }

    // Shows or hides the card section, resetting the other payment flags to their defaults.
    fun toggleCardSection(view: View) {
        val payments = HideOtherPayments()
        payments.hideCard = !hideOtherPayments.value?.hideCard!!
        hideOtherPayments.value = payments
    }

    fun onPayCardClick(view: View) {

        val sdf = java.text.SimpleDateFormat("MM", Locale.ENGLISH)
        sdf.format(Date())
        val token = userToken

        // An empty card number does nothing and sets no error.
        if (findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).getText()
                .toString().isNotEmpty()
        ) {
            // The card is rejected if its type is UNKNOWN or it has fewer than 13 digits once
            // spaces are removed.
            if (findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).cardType.toString().contains("UNKNOWN")
                || findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).text == null || findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).getText()
                    .toString()
                    .trim().replace(" ", "").length < 13
            ) {
                findViewById<TextInputLayout>(R.id.juspayments_textinput_card_number).error =
                    "Please enter valid card number"
                return
            }
            // The CVV needs more than 2 characters. The length filter set above caps it at 3, or
            // at 4 for AMEX.
            if (findViewById<EditText>(R.id.juspayments_editTextCvv).text.trim().isNotEmpty()
                &&
                findViewById<EditText>(R.id.juspayments_editTextCvv).text.length > 2
            ) {
            } else {
                findViewById<TextInputLayout>(R.id.juspayments_textinput_cvv).error =
                    "Please enter correct cvv"
                return
            }

            // Non-numeric month or year stops here, so the toInt calls below cannot throw.
            if (findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryMonth.toIntOrNull() == null
                || findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryYear.toIntOrNull() == null
            ) {
                findViewById<TextInputLayout>(R.id.juspayments_textinput_expiry).error =
                    "Please enter valid expiry"
                return
            }
            var ExpiryMonth =
                findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryMonth
            var month = ExpiryMonth.toInt()
            val sdfDate6 = SimpleDateFormat("MM", Locale.ENGLISH)
            val now6 = Date()
            val cMonth: String = sdfDate6.format(now6)
            val currentMonth = cMonth.toInt()

            var Currentyear =
                findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryYear
            var year = Currentyear.toInt()
            var cYear = SimpleDateFormat("yy").format(Date())
            System.out.println("JusPaymentsEditExpiry " + month + ">" + currentMonth + " && " + year + ">" + cYear.toInt())
            // Month must be below 13. The year is the two-digit year. A later year passes. The
            // current year passes only with a later month, so a card expiring this month is
            // rejected. If the current month is 6, 7 passes and 6 fails in the same year.
            if (findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryMonth.toInt() < 13) {

                if (findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryYear.toInt() > SimpleDateFormat(
                        "yy",
                        Locale.ENGLISH
                    )
                        .format(Date()).toInt()
                ) {// not expired y
                    // Goes through the one-argument processCardPayment, which checks OTP
                    // eligibility first. The guest flag is not read on that path.
                    processCardPayment(
                        DortaRixCard(
                            findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).textWithoutSeparator,
                            findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryMonth,
                            findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryYear,
                            findViewById<EditText>(R.id.juspayments_editTextCvv).text.trim()
                                .toString(),
                            findViewById<TextInputEditText>(R.id.juspayments_editTextCardHolderName).text?.trim()
                                .toString(),
                            findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).cardType.toString(),
                            "Card"
                        )
                    )
                } else if (findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryYear.toInt() == SimpleDateFormat(
                        "yy",
                        Locale.ENGLISH
                    ).format(Date()).toInt()
                ) {
                    if (findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryMonth.toInt() > SimpleDateFormat(
                            "MM",
                            Locale.ENGLISH
                        ).format(
                            Date()
                        ).toInt()
                    ) {// not expired m
                        processCardPayment(
                            DortaRixCard(
                                findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).textWithoutSeparator,
                                findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryMonth,
                                findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryYear,
                                findViewById<EditText>(R.id.juspayments_editTextCvv).text.trim()
                                    .toString(),
                                findViewById<TextInputEditText>(R.id.juspayments_editTextCardHolderName).text?.trim()
                                    .toString(),
                                findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).cardType.toString(),
                                "Card"
                            )
                        )
                    } else {
                        findViewById<TextInputLayout>(R.id.juspayments_textinput_expiry).error =
                            "Please enter valid expiry"
                    }
                } else {
                    findViewById<TextInputLayout>(R.id.juspayments_textinput_expiry).error =
                        "Please enter valid expiry"
                }
            } else {
                findViewById<TextInputLayout>(R.id.juspayments_textinput_expiry).error =
                    "Please enter valid month"
            }
        }


    }


    fun getRequestQueue(): RequestQueue {
        return requestQueue
    }


    fun getUserToken(): String {
        return userToken
    }

    fun createSavedVpaRequest(): StringRequest {
        // Method 0 is Volley's GET.
        return StringRequest(0, apiUrl,
            { response ->
                onUrlsResponse(response)
            }, { error ->
                onUrlsError(error)
            })
    }

    fun getUserSavedDortaRixVPA(orderId: String) {
        // onDraftOrderChanged passes the session phone in this orderId parameter.
        UserSavedVpaHandler(this, orderId).start()
    }

    fun openStatusActivity(response: JSONObject) {
        // Without a token, nothing opens and a toast is shown. The !! on extras throws if the
        // activity was started without extras.
        if(UserSession.getToken() != null) {
            val bundle: Bundle = intent.extras!!
            // The status screen receives the original extras, the payload as a JSON string, the
            // current draft order and, in the pass flow, the isLoot flag.
            bundle.putString(Constants.Bundle.payload, response.toString())
            val intent = Intent(this, DortaRixStatusActivity::class.java)
            bundle.putParcelable(
                Constants.Bundle.DRAFT_ORDER,
                getDortarixViewModel().draftOrderLiveData.value as Parcelable?
            )
            if (isLoot == true)
                bundle.putBoolean("isLoot", true)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        else{
            Toast.makeText(this,"Oops! Something went wrong :(",Toast.LENGTH_LONG).show()
        }
    }

    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        // The remote config value for COD_ON_PAY_FAIL sets the failure limit on
        // DortaRixClient.FailureCounter.
        DortaRixClient.FailureCounter
            .setRemoteLimit(firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.COD_ON_PAY_FAIL).asLong())
        MutableLiveData<Any>().value =
            firebaseRemoteConfig.getString(Constants.FirebaseRemoteConfig.COD_MSG)
    }

    // True once the current time is past the draft order expiry.
    fun isDraftOrderExpired(): Boolean {
        val currentDate = LocalDateTime.now()
        System.out.println("has Date Expired " + currentDate + " && " + draftOrderExpiry + ": " + currentDate.compareTo(draftOrderExpiry))
        System.out.println("hasDraftOrderExpired: " + if (currentDate.compareTo(draftOrderExpiry) < 1) "Yes" else "No")
        // LocalDateTime.compareTo is positive when now is after the expiry, so >= 1 means strictly
        // later. With expiry 10:00:00, now at 10:00:00 is not expired and 10:00:01 is.
        return currentDate.compareTo(draftOrderExpiry) >=1
    }

    fun initCODDraftOrderService() {
        logPaymentInitiated(cart,"new","cod")
        // The price uses the same choice as the COD button label, in the same order.
        val price = if ((cart?.payment_mode?.razorpay_offers != null) &&
            cart?.payment_mode?.razorpay_offers!! &&
            cart?.invoice?.isConvenienceFee == true
        ) {
            cart?.invoice?.codTotal
        } else if ((cart?.payment_mode?.razorpay_offers != null) &&
            cart?.payment_mode?.razorpay_offers!! &&
            cart?.invoice?.isConvenienceFee != true
        ) {
            cart?.payment_mode?.removed_coupon_amt
        } else if (cart?.invoice?.isConvenienceFee == true) {
            cart?.invoice?.codTotal
        } else {
            cart?.invoice?.total
        }
        // Only the exact text 0.0 takes the free path. A price whose text is 0 or 0.00 creates a
        // COD draft for that amount.
        if (price.toString() == "0.0") {
            initFreeDraftOrderService()
        } else {

            val userObject = SugarPreferences.getUserObject(this@DortaRixPaymentActivity)
            val code = Constants.PaymentType
            // Constants.PaymentType is a shared object, and this sets its paymentType for the rest
            // of the process. initFreeDraftOrderService sets it to FREE.
            code.paymentType = code.COD
            val advertisingId = SugarPreferences.getAdvertisingId(this)
            val draftOrder = DraftOrder(
                userObject?.email,
                code.paymentType,
                code.paymentGateWay,
                price.toString(),
                "",
                userObject?.phoneNumber,
                address,
                address,
                null,
                advertisingId,
                null,
                null,
                getAppInstanceId()
            )
            // The COD draft and the free draft both use the same handler.
            CodDraftOrderHandler(this, draftOrder).start()
        }

    }

    fun initFreeDraftOrderService() {
        // The free draft has payment type FREE, no gateway, and keeps the cart offer id.
        val price = cart?.invoice?.total
        val userObject = SugarPreferences.getUserObject(this@DortaRixPaymentActivity)
        val code = Constants.PaymentType
        code.paymentType = code.FREE
        val advertisingId = SugarPreferences.getAdvertisingId(this)
        val draftOrder = DraftOrder(
            userObject?.email,
            code.FREE,
            null,
            price.toString(),
            cart?.payment_mode?.data?.offerId,
            userObject?.phoneNumber,
            address,
            address,
            null,
            advertisingId,
            null,
            null,
            getAppInstanceId()
        )
        println("initFreeDraftOrderService: $draftOrder")
        CodDraftOrderHandler(this, draftOrder).start()
    }

    fun initVerifySignature(){
        val advertisingId = SugarPreferences.getAdvertisingId(this)
        // Signature check input: session token, the draft's order id and receipt, the advertising
        // id and the app instance id.
        val resBody=JustPayVerifySignatureResbody(
            UserSession.getToken(), getDortarixViewModel().draftOrderLiveData.value?.resbody?.dortarix_order_id,
            getDortarixViewModel().draftOrderLiveData.value?.resbody?.receipt, advertisingId, getAppInstanceId())
        object : SugarHttpHandler() {
            override fun execute() {
                getPaymentViewModel().verifyPaymentSignature(resBody).observe(this@DortaRixPaymentActivity,
                    object : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(this@DortaRixPaymentActivity, this) {
                        // Only a success response leads anywhere: it opens the order placed screen
                        // with the returned order.
                        override fun responseIsOkWithSuccessFromSugarServer(t: PlacedOrderDetailsResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(t)
                            val bundle = Bundle()
                            bundle.putParcelable(Constants.Bundle.placedOrder, t)
                            Navigator.openOrderPlaced(this@DortaRixPaymentActivity, bundle)
                        }
                    })
            }
        }.start()
    }
    val binding: Lazy<ActivityJusPayPaymentBinding> =
        lazy { ActivityJusPayPaymentBinding.inflate(layoutInflater) }
    var transactionId: String? = null
    private var userPseudoIdLiveData = MutableLiveData<String>()

    // Opens the net banking screen with the current draft order.
    fun onNetBankingClick(iconUrlMap: HashMap<String, String>, netBankingList: ArrayList<*>) {
        // With no extras, nothing opens after the analytics event.
        AnalyticsTracker3.logEvent(UserSession.getContext(), Constants.featureName, "netbanking")
        val extras = intent.extras
        val netBankingIntent = Intent(this, DortaRixNetBankingActivity::class.java)
        if (extras != null) {
            // The draft is put into the copy of the extras. The icon map and bank list go on the
            // intent directly, and putExtras then merges both into the net banking intent.
            extras.putParcelable(
                "draftOrder",
                getDortarixViewModel().getDraftOrderLiveData().value as Parcelable?
            )
            netBankingIntent.putExtra("iconUrlMap", iconUrlMap)
            netBankingIntent.putExtra("netbankinglist", netBankingList)
            if (isLoot == true) {
                extras.putBoolean(Constants.Bundle.isLoot, true)
            }
            netBankingIntent.putExtras(extras)
            startActivity(netBankingIntent)
        }
    }

    // Click handlers of the alert dialogs that offer paying without the offer.
    fun dismissDialog(dialog: Dialog) {
        dialog.dismiss()
    }

    fun payWithoutOffer(processPayload: JSONObject, dialog: Dialog) {
        // Starts the offer-free payment first, then dismisses the dialog.
        doPaymentWithoutOffer(processPayload)
        dialog.dismiss()
    }

    fun onCardEligibility(jusCard: DortaRixCard, eligible: Boolean?) {
        println("Card Eligibility: $eligible")
        // A null eligibility leaves the pay button enabled through showCard's default. A value
        // enables or disables it.
        if (eligible != null) {
            println("Card Eligibility 1: $eligible")
            showCard(jusCard, isEnable = eligible)
        } else {
            showCard(jusCard)
        }
        println("Card: $jusCard")
    }

    fun fetchUserPseudoId() {
        // Only success is handled. On failure the pseudo id LiveData stays unset.
        Firebase.analytics.appInstanceId.addOnSuccessListener {
            "user_pseudo_id using appInstanceId is $it"
            userPseudoIdLiveData.value = it
        }
    }

    // Shows the installed UPI apps and the cart's preferred payment option.
    private fun setUpPreferredPayments(list: ArrayList<JusUPI>?) {
        // The UPI progress spinner is always hidden here. A null or empty list hides the whole UPI
        // section.
        findViewById<CircularProgressIndicator>(R.id.juspayments_upiprogress).visibility =
            View.GONE
        if (list.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.juspayments_upiAppsLayout).visibility = View.GONE
        } else {
            println("DortaRixDuoMediatorLiveData UPI: $list")
            showUpiApps(list!!, getJsonUrl())
        }

        // The preferred block appears only when the cart offer flag is true. It renders the saved
        // payment mode as either a card form or a single row.
        if (cart?.payment_mode?.razorpay_offers == true) {
            val activity = this
            // May be null. The UPI branch below uses !!, so it throws if the saved mode is upi and
            // no app list was given.
            val jusUPI = list
            findViewById<LinearLayout>(R.id.juspayments_preferredlayout).visibility = View.VISIBLE
            if (cart?.payment_mode?.data?.paymentMode?.equals("card", true) == true) {

                val view = layoutInflater.inflate(R.layout.adapter_dortarix_card, null)
                val etCardNumber = view.findViewById<DebitCreditV2>(R.id.inputCardNumber)
                val etExpiry = view.findViewById<ExpiryDateEditText>(R.id.inputExpiry)
                val etCvv = view.findViewById<EditText>(R.id.inputCvv)
                val etCardName = view.findViewById<TextInputEditText>(R.id.inputCardName)
                val cardPayBtn = view.findViewById<AppCompatButton>(R.id.juspayments_card_pay)
                val layoutCardEdit =
                    view.findViewById<TextInputLayout>(R.id.layout_card_edit)
                val layoutCVVEdit =
                    view.findViewById<TextInputLayout>(R.id.layout_cvv_edit)
                val layoutExpEdit =
                    view.findViewById<TextInputLayout>(R.id.layout_expiry_edit)
                val layoutCardNew =
                    view.findViewById<ConstraintLayout>(R.id.adapter_juspayments_card)

                val expandLayout =
                    view.findViewById<ExpandableLayout>(R.id.juspayments_cardlayoutHide)
                val arrow = view.findViewById<ImageView>(R.id.imgDropDown)
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                findViewById<RelativeLayout>(R.id.juspayments_preferred).setPadding(0, 0, 0, 0)
                findViewById<RelativeLayout>(R.id.juspayments_preferred).addView(view, params)
                // Tapping the header toggles the card form. The arrow is pink when expanded and
                // black when collapsed.
                layoutCardNew.setOnClickListener {
                    if (expandLayout.isExpanded) {
                        expandLayout.collapse()
                        arrow.setImageDrawable(getDrawable(R.drawable.ic_right_arrow_black))

                    } else {
                        expandLayout.expand()
                        arrow.setImageDrawable(getDrawable(R.drawable.ic_right_arrow_pink))
                    }
                }
                etCardNumber.addTextChangedListener(
                    object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) {


                        }

                        override fun afterTextChanged(s: Editable?) {
                            if (etCardNumber.text != null) {

                                // More than 12 characters turns the pay button active. Shorter or
                                // null text shows the grey style.
                                if (etCardNumber.text!!.length > 12) {
                                    cardPayBtn.setTextColor(Color.parseColor("#FFFFFF"))
                                    cardPayBtn.background =
                                        activity.getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart)
                                } else {
                                    cardPayBtn.setTextColor(Color.parseColor("#000000"))
                                    cardPayBtn.background =
                                        activity.getDrawable(R.drawable.drawable_rounded_corner_grey)


                                }
                            } else {
                                cardPayBtn.setTextColor(Color.parseColor("#000000"))
                                cardPayBtn.background =
                                    activity.getDrawable(R.drawable.drawable_rounded_corner_grey)


                            }

                            println(getUserToken() + " CardType : ${etCardNumber.cardType}")
                            // Same CVV cap as the main card form: 4 for AMEX, 3 otherwise.
                            if (etCardNumber.cardType.toString().contains("AMEX")) {
                                etCvv.filters = arrayOf(InputFilter.LengthFilter(4))
                            } else {
                                etCvv.filters = arrayOf(InputFilter.LengthFilter(3))
                            }

                        }
                    },
                )
                cardPayBtn.setOnClickListener {


                    // Validation and payment happen in onRevealCardMore with the cart's offer id.
                    onRevealCardMore(
                        etCardNumber,
                        etCvv,
                        etExpiry,
                        etCardName,
                        activity,
                        layoutExpEdit,
                        layoutCVVEdit,
                        layoutCardEdit,
                        it
                    )


                }


            } else {
                val view = layoutInflater.inflate(R.layout.layout_vpa_items, null)
                val img = view.findViewById<ImageView>(R.id.image_view)
                val txtname = view.findViewById<TextView>(R.id.appName)
                val ln = view.findViewById<View>(R.id.viewLine)
                // Padding values are raw pixels.
                view.setPadding(15, 10, 5, 10)
                ln.visibility = View.GONE
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                findViewById<RelativeLayout>(R.id.juspayments_preferred).addView(view, params)
                txtname.text = cart?.payment_mode?.data?.paymentName
                if (cart?.payment_mode?.data?.paymentMode?.equals("upi", true) == true) {
                    // Keeps only installed apps whose name matches the saved sub-mode, ignoring
                    // case. A null sub-mode throws at the !!.
                    val filteredList: List<JusUPI> = jusUPI!!.filter { x ->
                        x.appName?.equals(
                            cart?.payment_mode?.data?.subPaymentMode!!,
                            true
                        ) == true
                    }
                    // The first match gets its icon and the click. With no match, the preferred
                    // block is hidden and the user is told the offer won't apply.
                    if (filteredList.isNotEmpty()) {
                        val iconKey = DortaRixClient.builder.normalizeCode(filteredList[0].appName)
                        Glide.with(activity)
                            .load(getJsonUrl()[iconKey])
                            .placeholder(R.drawable.ic_placeholder)
                            .into(img)
                        findViewById<RelativeLayout>(R.id.juspayments_preferred).setOnClickListener {

                            onPaymentPageClick(filteredList, activity, it)


                        }
                    } else {
                        findViewById<LinearLayout>(R.id.juspayments_preferredlayout).visibility =
                            View.GONE
                        val dialog = Dialog(activity, R.style.CustomAlertDialog)
                        dialog.setContentView(R.layout.dialog_alert_dortarix)

                        val title = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_title)
                        val msg = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_message)
                        val yesBtn = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
                        val noBtn = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)
                        title.text = "Alert!"
                        msg.text = "This offer won't be applicable, as you don't have this app installed."
                        yesBtn.text = "OK"
                        yesBtn.setOnClickListener {
                            onDialogDismissClick(dialog, it)
                        }
                        // The cancel button is hidden, so OK is the only way to close the dialog.
                        noBtn.visibility = View.GONE
                        noBtn.setOnClickListener {
                            onDialogCloseClick(dialog, it)
                        }
                        dialog.show()
                    }
                } else {
                    // Non-UPI modes look the icon up directly by the raw sub-mode text, without
                    // normalizing it.
                    Glide.with(activity)
                        .load(
                            getJsonUrl()[cart?.payment_mode?.data?.subPaymentMode]
                        )
                        .placeholder(R.drawable.ic_placeholder)
                        .into(img)
                    findViewById<RelativeLayout>(R.id.juspayments_preferred).setOnClickListener {
                        onSavedPaymentModeClick(activity, it)
                    }

                }

            }

        } else {
            findViewById<LinearLayout>(R.id.juspayments_preferredlayout).visibility = View.GONE
        }

    }


    fun getDortarixViewModel(): DortaRixViewModel = dortarixViewModel

    fun getPaymentViewModel(): PaymentScreenViewModel = dortarixCartViewModel

    fun getDateTimeFormatter(): DateTimeFormatter = dateTimeFormatter

    /**
     * Until setExpiryDateTime is called, this is the activity's construction time.
     */
    fun getExpiryDateTime(): LocalDateTime = draftOrderExpiry

    /**
     * The only way the expiry moves, and so the only way isDraftOrderExpired can become false.
     */
    fun setExpiryDateTime(expiry: LocalDateTime) {
        draftOrderExpiry = expiry
    }

    /**
     * Runs off the main thread at start: the advertising id and the analytics app instance id,
     * which every draft order carries.
     */
    private fun onBackgroundInit(activity: DortaRixPaymentActivity) {
        activity.aaId = SugarPreferences.getAdvertisingId(activity).toString()
        // The analytics id arrives in a later success callback. A draft built before then carries
        // an empty appInstanceId.
        Firebase.analytics.appInstanceId.addOnSuccessListener { activity.appInstanceId = it }
    }

    /** The URL and icon map of payment_methods.json, which the UPI, wallet and bank rows read. */
    private fun setSessionParams(params: HashMap<String, String>) {
        jsonUrls = params
    }

    /** While a card is checked, the payment sheet is covered by the progress sheet. */
    private fun addRemoveProgressLoader(show: Boolean, view: View) {
        // The view is disabled while the loader shows and re-enabled when it is removed.
        view.isEnabled = !show
        if (show) SugarProgressBarBottomSheetDialogFragment.show(this)
        else SugarProgressBarBottomSheetDialogFragment.dismiss()
    }

    /** Shows the card form; a card that can't be authenticated by OTP can't be paid with. */
    fun showCard(jusCard: DortaRixCard, isEnable: Boolean = true) {
        // The card section is always enabled. Only the continue button follows the eligibility
        // flag.
        findViewById<ConstraintLayout>(R.id.juspayments_card).isEnabled = true
        findViewById<AppCompatButton>(R.id.juspayments_button_continue).isEnabled = isEnable
    }


    companion object {

        /**
         * Gives code outside the class access to the private view model.
         */
        fun viewModelOf(activity: DortaRixPaymentActivity): DortaRixViewModel = activity.dortarixViewModel

        /**
         * Same access for the payment screen view model.
         */
        fun cartViewModelOf(activity: DortaRixPaymentActivity): PaymentScreenViewModel = activity.dortarixCartViewModel

        /** Whether the saved UPI ids are shown (Manage) or closed. */
        fun hideOtherPaymentsOf(activity: DortaRixPaymentActivity): MutableLiveData<Boolean> = activity.loadingState

        /** Hands a payment payload to the status screen, which runs it through the payment SDK. */
        fun startPayment(activity: DortaRixPaymentActivity, payload: JSONObject) {
            activity.openStatusActivity(payload)
        }


        /**
         * All numbered confirm variants do the same thing: pay without the offer, then dismiss.
         * The view argument is not read.
         */
        fun confirmPaymentOne(
            activity: DortaRixPaymentActivity,
            processPayload: JSONObject,
            alertDialog: Dialog,
            view: View,
        ) {
            activity.doPaymentWithoutOffer(processPayload)
            alertDialog.dismiss()
        }

        /**
         * All numbered dismiss variants only close the dialog.
         */
        fun dismissDialogOne(alertDialog: Dialog, view: View) {
            alertDialog.dismiss()
        }

        fun confirmPaymentTwo(
            activity: DortaRixPaymentActivity, processPayload: JSONObject,
            alertDialog: Dialog,
            view: View,
        ) {
            activity.doPaymentWithoutOffer(processPayload)
            alertDialog.dismiss()
        }

        fun dismissDialogTwo(
            alertDialog: Dialog,
            view: View,
        ) {
            alertDialog.dismiss()
        }

        fun confirmPaymentThree(
            activity: DortaRixPaymentActivity,
            processPayload: JSONObject,
            alertDialog: Dialog,
            view: View,
        ) {
            activity.doPaymentWithoutOffer(processPayload)
            alertDialog.dismiss()
        }

        fun dismissDialogThree(
            alertDialog: Dialog,
            view: View,
        ) {
            alertDialog.dismiss()
        }

        fun confirmPaymentFour(
            activity: DortaRixPaymentActivity,
            processPayload: JSONObject,
            alertDialog: Dialog,
            view: View,
        ) {
            activity.doPaymentWithoutOffer(processPayload)
            alertDialog.dismiss()
        }

        fun dismissDialogFour(
            alertDialog: Dialog,
            view: View,
        ) {
            alertDialog.dismiss()
        }

        fun confirmPaymentFive(
            activity: DortaRixPaymentActivity,
            processPayload: JSONObject,
            alertDialog: Dialog,
            view: View

        ) {
            activity.doPaymentWithoutOffer(processPayload)
            alertDialog.dismiss()
        }

        @JvmStatic
        fun onRevealCardMore(
            cardInput: DebitCreditV2,
            cvvEditText: EditText,
            expiryEditText: ExpiryDateEditText,
            nameEditText: TextInputEditText,
            dortaRixActivity: DortaRixPaymentActivity,
            cardInputLayoutExpiry: TextInputLayout,
            cardInputLayoutcvv: TextInputLayout,
            cardInputLayout: TextInputLayout,
            view: View
        ) {
            // An empty number does nothing. Otherwise the same card checks as onPayCardClick
            // apply: known type, more than 12 digits, and a CVV of more than 2 characters.
            if (cardInput.text.toString().length > 0) {
                val cardNumber = cardInput.text.toString().trim().replace(" ", "")
                val cardType = cardInput.cardType.toString()
                if (!cardType.contains("UNKNOWN") && cardInput.text != null && cardNumber.length > 12) {
                    if (cvvEditText.text.trim().length > 0 && cvvEditText.text.length > 2) {
                        // The expiry fields are converted with toInt, so a blank or partial expiry
                        // throws NumberFormatException.
                        val expiryMonth = expiryEditText.enteredExpiryMonth.toInt()
                        val currentMonth = SimpleDateFormat("MM", Locale.ENGLISH).format(Date()).toInt()
                        val expiryYear = expiryEditText.enteredExpiryYear.toInt()
                        println(
                            "JusPaymentsEditExpiry " + expiryMonth + ">" + currentMonth + " && " + expiryYear + ">" +
                                SimpleDateFormat("yy", Locale.ENGLISH).format(Date()).toInt()
                        )
                        // Month must be below 13, and a later two-digit year passes.
                        if (expiryEditText.enteredExpiryMonth.toInt() < 13) {
                            if (expiryEditText.enteredExpiryYear.toInt() > SimpleDateFormat(
                                    "yy",
                                    Locale.ENGLISH
                                ).format(
                                    Date()
                                ).toInt()
                            ) {
                                val card = DortaRixCard(
                                    cardInput.textWithoutSeparator,
                                    expiryEditText.enteredExpiryMonth,
                                    expiryEditText.enteredExpiryYear,
                                    cvvEditText.text.trim().toString(),
                                    nameEditText.text?.trim().toString(),
                                    cardInput.cardType.toString(),
                                    "Card"
                                )
                                // Pays with the cart's offer id, which throws at the !! if
                                // missing, and without saving the card.
                                dortaRixActivity.processCardPayment(
                                    card,
                                    dortaRixActivity.cart?.payment_mode?.data?.offerId!!, false
                                )
                            } else {
                                // Same year: the month must be later than the current one.
                                // Otherwise execution falls through to the expiry error.
                                if (expiryEditText.enteredExpiryYear.toInt() == SimpleDateFormat(
                                        "yy",
                                        Locale.ENGLISH
                                    ).format(
                                        Date()
                                    ).toInt()
                                ) {
                                    if (expiryEditText.enteredExpiryMonth.toInt() > SimpleDateFormat(
                                            "MM",
                                            Locale.ENGLISH
                                        ).format(
                                            Date()
                                        ).toInt()
                                    ) {
                                        val card = DortaRixCard(
                                            cardInput.textWithoutSeparator,
                                            expiryEditText.enteredExpiryMonth,
                                            expiryEditText.enteredExpiryYear,
                                            cvvEditText.text.trim().toString(),
                                            nameEditText.text?.trim().toString(),
                                            cardInput.cardType.toString(),
                                            "Card"
                                        )
                                        dortaRixActivity.processCardPayment(
                                            card,
                                            dortaRixActivity.cart?.payment_mode?.data?.offerId!!, false
                                        )
                                        // Returns so the expiry error below is only set when this
                                        // check fails.
                                        return
                                    }
                                }
                                cardInputLayoutExpiry.error = "Please enter valid expiry"
                            }
                        } else {
                            cardInputLayoutExpiry.error = "Please enter valid month"
                        }
                    } else {
                        cardInputLayoutcvv.error = "Please enter correct cvv"
                    }
                } else {
                    cardInputLayout.error = "Please enter valid card number"
                }
            }
        }

        @JvmStatic
        fun onPaymentPageClick(dataSet: List<Any?>, dortaRixActivity: DortaRixPaymentActivity, view: View) {
            val upi = dataSet[0] as JusUPI
            // Pays with the first matching installed app and the cart's offer id. A missing offer
            // id throws at the !!.
            dortaRixActivity.makeJusUPIPay(upi, dortaRixActivity.cart?.payment_mode?.data?.offerId!!)
        }

        @JvmStatic
        fun onDialogCloseClick(dialog: Dialog, view: View) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onDialogDismissClick(dialog: Dialog, view: View) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onSavedPaymentModeClick(dortaRixActivity: DortaRixPaymentActivity, view: View) {
            // Checks run in order and the first match wins: netbanking, then paylater, then
            // wallet, case-insensitive contains. A mode containing both paylater and wallet pays
            // as pay later. Other modes do nothing.
            if (dortaRixActivity.cart?.payment_mode?.data?.paymentMode?.contains("netbanking", true) == true) {
                // The saved sub-mode goes in the second slot and the first slot is null.
                val bank = JusNetBank(
                    null,
                    dortaRixActivity.cart?.payment_mode?.data?.subPaymentMode!!,
                    "netBanking"
                )
                dortaRixActivity.payWithNetBanking(bank, dortaRixActivity.cart?.payment_mode?.data?.offerId!!)
            } else if (dortaRixActivity.cart?.payment_mode?.data?.paymentMode?.contains("paylater", true) == true) {
                val later = DortaRixLater(
                    null,
                    dortaRixActivity.cart?.payment_mode?.data?.subPaymentMode!!,
                    "payLater"
                )
                dortaRixActivity.makeDortaRixLaterPay(later, dortaRixActivity.cart?.payment_mode?.data?.offerId!!)
            } else if (dortaRixActivity.cart?.payment_mode?.data?.paymentMode?.contains("wallet", true) == true) {
                val wallet = JusWallet(
                    null,
                    dortaRixActivity.cart?.payment_mode?.data?.subPaymentMode!!,
                    "wallet"
                )
                dortaRixActivity.makeJusWalletPay(wallet, dortaRixActivity.cart?.payment_mode?.data?.offerId!!, false)
            }
        }

        @JvmStatic
        fun onVpaListChanged(dortaRixActivity: DortaRixPaymentActivity, vpaList: ArrayList<JusVPA>?) {
            // A null list leaves the current UPI id rows as they are.
            if (vpaList != null) {
                dortaRixActivity.showVpaList(vpaList)
            }
        }

        @JvmStatic
        fun updatePaymentSections(dortaRixActivity: DortaRixPaymentActivity, hideOtherPayments2: HideOtherPayments) {
            // Each section is expanded when its flag is false and collapsed when true. Both use
            // animation, and the arrow turns pink when expanded and black when collapsed.
            if (hideOtherPayments2.hideVPA) {
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_expandable_vpa)
                    .setExpanded(false, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_image_view_next_vpa).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_black)
                )
            } else {
                // Opening the UPI id section always reports analytics. The card, wallet and pay
                // later sections report only in the pass flow, and COD never does.
                AiDataDispatcher.trackPaymentOption(
                    UserSession.currentUser(),
                    Constants.featureName,
                    "vpa"
                )
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_expandable_vpa)
                    .setExpanded(true, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_image_view_next_vpa).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_pink)
                )
            }

            if (hideOtherPayments2.hideCard) {
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_expandable_layout)
                    .setExpanded(false, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_image_view_next).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_black)
                )
            } else {
                if (dortaRixActivity.isLoot == true) {
                    AiDataDispatcher.trackPaymentOption(
                        UserSession.currentUser(),
                        Constants.featureName,
                        "card"
                    )
                }
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_expandable_layout)
                    .setExpanded(true, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_image_view_next).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_pink)
                )
            }

            if (hideOtherPayments2.hideWallet) {
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_walletExpand)
                    .setExpanded(false, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_walletArrowIV).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_black)
                )
            } else {
                if (dortaRixActivity.isLoot == true) {
                    AiDataDispatcher.trackPaymentOption(
                        UserSession.currentUser(),
                        Constants.featureName,
                        "wallet"
                    )
                }
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_walletExpand)
                    .setExpanded(true, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_walletArrowIV).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_pink)
                )
            }

            if (hideOtherPayments2.hidePaylater) {
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_paylaterExpand)
                    .setExpanded(false, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_paylaterArrowIV).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_black)
                )
            } else {
                if (dortaRixActivity.isLoot == true) {
                    AiDataDispatcher.trackPaymentOption(
                        UserSession.currentUser(),
                        Constants.featureName,
                        "payLater"
                    )
                }
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_paylaterExpand)
                    .setExpanded(true, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_paylaterArrowIV).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_pink)
                )
            }

            if (hideOtherPayments2.hideCOD) {
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_codExpand)
                    .setExpanded(false, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_codArrowIV).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_black)
                )
            } else {
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_codExpand)
                    .setExpanded(true, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_codArrowIV).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_pink)
                )
            }
        }

        @JvmStatic
        fun onOrderAmountChanged(dortaRixActivity: DortaRixPaymentActivity, amount: String?) {
            // The value is the SDK session id posted by the initiate_result event. Null or empty
            // does nothing.
            if (!amount.isNullOrEmpty()) {
                dortaRixActivity.sessionId = amount
                // The pass flow creates its own draft, shows the pass amount and hides COD and the
                // address. The normal flow goes through callDraftOrderAPI.
                if (dortaRixActivity.isLoot == true) {
                    dortaRixActivity.callDraftOrderForPass()
                    dortaRixActivity.findViewById<TextView>(R.id.juspayments_amtTV).text =
                        "\u20b9" + dortaRixActivity.amount
                    dortaRixActivity.findViewById<LinearLayout>(R.id.juspayments_codLayout).visibility = View.GONE
                    dortaRixActivity.findViewById<View>(R.id.address_view_details).visibility = View.GONE
                } else {
                    dortaRixActivity.callDraftOrderAPI()
                }
            }
        }

        @JvmStatic
        fun toggleWallet(dortaRixActivity: DortaRixPaymentActivity, view: View) {
            val hideOtherPayments2 = HideOtherPayments()
            // Same replace-and-flip pattern as the other toggles. The !! relies on
            // hideOtherPayments never holding null.
            hideOtherPayments2.hideWallet = !dortaRixActivity.hideOtherPayments.value?.hideWallet!!
            dortaRixActivity.hideOtherPayments.value = hideOtherPayments2
        }

        @JvmStatic
        fun toggleVpa(dortaRixActivity: DortaRixPaymentActivity, view: View) {
            val hideOtherPayments2 = HideOtherPayments()
            // Flips only the UPI id flag, so opening it collapses any other open section.
            hideOtherPayments2.hideVPA = !dortaRixActivity.hideOtherPayments.value?.hideVPA!!
            dortaRixActivity.hideOtherPayments.value = hideOtherPayments2
        }
    }
}
