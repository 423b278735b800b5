package com.app.sugarcosmetics.juspay_Test

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import app.payment.JusPaymentActions
import app.session.SugarPreferences
import analytics.RemoteConfigUpdateChecker
import session.UserSession
import b30.b
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.dortarix.HideOtherPayments
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.dortarix.DortaRixLater
import com.app.sugarcosmetics.entity.dortarix.JusUPI
import com.app.sugarcosmetics.entity.dortarix.JusVPA
import com.app.sugarcosmetics.entity.dortarix.JusWallet
import com.app.sugarcosmetics.juspay_Test.interfaces.DebitCreditV2
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.webengage.sdk.android.WebEngage
import java.time.format.DateTimeFormatter
import app.dortarix.viewmodel.DortaRixClient
import kotlin.jvm.internal.Ref

/**
 * Payment screen that renders cart totals and cash-on-delivery pricing. It wires the payment
 * option sections to the view model's LiveData streams.
 */
class DortaRixPaymentActivity : AppCompatActivity(), JusPaymentActions, RemoteConfigUpdateChecker.OnUpdateNeededListener {

    private var hyperServiceHolder: HyperServiceHolder? = null
    private var requestQueue: RequestQueue? = null
    private var aaId: String? = null
    private var appInstanceId: String? = null
    private var cart: Cart? = null
    private var address: Address? = null
    private var userObject: UserObject? = null
    private var amount: String? = null
    private var cachedViews: MutableMap<Int, View>? = null
    private var draftOrderData = DortaRixDraftOrderData(null)

    private var statusLiveData = MutableLiveData<String>()
    private var loadingState = MutableLiveData(false)
    private var hideOtherPayments = MutableLiveData(HideOtherPayments())
    private var buttonEnabledLiveData = MutableLiveData<Boolean?>(null)


    /**
     * 'Z' is a quoted literal, not a zone offset, so the time passed in must already be in UTC.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    private lateinit var alertMessage: String
    private lateinit var apiUrl: String

    private lateinit var offerIds: ArrayList<String>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dortarix_payment)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).title = "Payment Methods"

        val canInitPayments = readIntentExtras()

        if (canInitPayments) {
            updateCodVisibility()
            // Background init runs only when the intent extras allow payments. It starts before
            // the hyper service holder below is created.
            Thread { onBackgroundInit(this) }.start()
        }

        setHyperServiceHolder(HyperServiceHolder(this))
        // Initiation is skipped when there is no session id. The callback on the next line is
        // still attached in either case.
        if (!getHyperInstance().isInitiated) {
            if (UserSession.getSessionId() != null) {
                getHyperInstance().initiate(DortaRixClient.builder.initiatePayload(UserSession.getSessionId()!!))
            }
        }
        getHyperInstance().setCallback(createPaymentsCallback())

        val queue = Volley.newRequestQueue(this@DortaRixPaymentActivity)
        setDortarixClient(queue)
        // A null advertising id becomes the literal string "null" through Kotlin's nullable
        // toString.
        setClientId(SugarPreferences.getAdvertisingId(this).toString())

        userObject = SugarPreferences.getUserObject(this)

        findViewById<TextView>(R.id.textview_deliveringTo_name).text = address?.name
        findViewById<TextView>(R.id.textview_address).text =
            "${address?.address1} ${address?.address2}"
        // An estimated delivery is requested only when a zip is known.
        if (address?.zip != null) {
            fetchEstimatedDelivery(address?.zip!!)
        }

        // The address cannot be changed from this screen.
        findViewById<TextView>(R.id.button_change).visibility = View.GONE


        if (cart != null) {
            val isConvFee = cart!!.invoice?.isConvenienceFee

            if (isConvFee == true) {
                val convFeeStr = cart!!.invoice?.convenienceFee
                val convenienceFee = convFeeStr?.toDouble()

                if (convenienceFee != null) {
                    // Math.rint rounds halves to the even neighbour, so a fee of 12.5 shows as 12
                    // and 13.5 as 14. The string is parsed a second time here, not reused from
                    // convenienceFee.
                    val feeValue = Math.rint(cart!!.invoice?.convenienceFee!!.toDouble()).toInt()

                    val feeText = "${getString(R.string.rupee_symbol)}$feeValue added as convenience fee"

                    findViewById<TextView>(R.id.juspayments_codMsg).setText(feeText)

                    // The message text is always set, but it is only shown when the rounded fee is
                    // positive. A fee of 0.4 rounds to 0 and stays hidden.
                    if (feeValue > 0) {
                        findViewById<TextView>(R.id.juspayments_codMsg).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.juspayments_codWarning).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.juspayments_codWarningImg).visibility = View.VISIBLE
                    }
                }
            }
            // The invoice total is shown whether or not a convenience fee applies.
            findViewById<TextView>(R.id.juspayments_amtTV).text =
                getString(R.string.rupee_symbol) + cart!!.invoice?.total

            findViewById<TextView>(R.id.juspayments_codWarning)
                .setText("Use online payment to avoid convenience fee")

            // payment_mode and razorpay_offers must both be non-null here, or the double-bang
            // throws.
            if (cart?.payment_mode!!.razorpay_offers!!) {
                // With a convenience fee, both branches show codTotal. Without one, the offers
                // branch shows removed_coupon_amt and the other branch shows total.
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

        statusLiveData.observe(this) { status ->
            onOrderAmountChanged(this, status)
        }

        findViewById<TextView>(R.id.juspayments_amtLabel).setOnClickListener {
            onAmountLabelClick(this, it)
        }


        // The boxed flags outlive each observer call, so state carries across emissions. They
        // belong to this activity instance, so a recreated activity starts them at false again.
        val isSavedVpaCalled = Ref.BooleanRef().apply { element = false }
        getDortarixViewModel().draftOrderLiveData().observe(this) { data ->
            onDraftOrderChanged(this, isSavedVpaCalled, data)
        }

        var isUrlJsonRequested = Ref.BooleanRef().apply { element = false }
        val isWalletCalled = Ref.BooleanRef().apply { element = false }
        val isNetBankingCalled = Ref.BooleanRef().apply { element = false }
        val isPayLaterCalled = Ref.BooleanRef().apply { element = false }
        getDortarixViewModel().paymentResultLiveData().observe(this) { result ->
            onPaymentMethodsChanged(
                isUrlJsonRequested,
                this,
                isWalletCalled,
                isNetBankingCalled,
                isPayLaterCalled,
                result
            )
        }

        getDortarixViewModel().paramsLiveData().observe(this) { hashMap ->
            onParamsChanged(this, hashMap)
        }

        getDortarixViewModel().paymentMethodsLiveData().observe(this) { data ->
            handlePaymentMethods(data)
        }

        getDortarixViewModel().upiAppsLiveData().observe(this) { data ->
            onUpiAppsChanged(this, data)
        }

        getDortarixViewModel().vpaListLiveData().observe(this) { data ->
            onVpaListChanged(this, data)
        }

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
        vpaEt.b {
            a(VpaInputValidator(this@DortaRixPaymentActivity))
        }
        findViewById<AppCompatButton>(R.id.juspayments_vpa_payBtn).setOnClickListener {
            onVpaVerifyClick(
                this,
                it
            )
        }

        findViewById<ConstraintLayout>(R.id.juspayments_card).setOnClickListener {
            onHideCardToggleClick(
                this,
                it
            )
        }

        // Both entry points start disabled at creation.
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
                    // More than 12 characters switches the continue button to its active look.
                    // This only changes styling; the click listener stays attached either way.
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


                    // AMEX CVVs allow 4 digits and every other type allows 3. Assigning the array
                    // replaces any filter set on the field before.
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
            onPayCardClick(this, it)
        }

        findViewById<LinearLayout>(R.id.juspayments_paylater).setOnClickListener {
            onPayLaterClick(this, it)
        }
        findViewById<LinearLayout>(R.id.juspayments_codLayout).setOnClickListener {
            onCodLayoutClick(this, it)
        }
        findViewById<AppCompatButton>(R.id.juspayments_codBtn).setOnClickListener {
            onCodButtonClick(this, it)
        }
        findViewById<TextView>(R.id.juspayments_vpa_manage).setOnClickListener {
            onManageVpaClick(this, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The failure counter is a shared instance, so it is reset when this screen is destroyed.
        // The next payment screen then starts its count from zero.
        DortaRixClient.FailureCounter.instance.reset()
    }

    override fun onFailure() {
        println("JusPaymentActivity Remote Config Update Failed!")
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow behaves exactly like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> false
        }
    }

    /**
     * A payment starts by sending the device-ready payload to the hyper instance.
     */
    override fun startPaymentProcess() {
        getHyperInstance().process(DortaRixClient.builder.deviceReadyPayload())
    }

    override fun onStart() {
        super.onStart()
        val webengage = WebEngage.get()
        webengage.analytics().screenNavigated("Payment Screen")
        // Cached LiveData values are re-rendered on every start, but only once params exist. The
        // casts below require the stored values to be ArrayList and HashMap, or they throw
        // ClassCastException.
        if (getDortarixViewModel().paramsLiveData().value?.isNotEmpty() == true) {
            // UPI apps are shown whenever the list is non-null, even when it is empty. The VPA,
            // wallet and pay-later lists must be non-empty.
            if (getDortarixViewModel().upiAppsLiveData().value != null) {
                val list: ArrayList<JusUPI> =
                    getDortarixViewModel().upiAppsLiveData().value as ArrayList<JusUPI>
                val hashMap = getDortarixViewModel().paramsLiveData().value
                showUpiApps(list, hashMap as HashMap<String, String>)
            }
            if (getDortarixViewModel().vpaListLiveData().value?.isNotEmpty() == true) {
                val list: ArrayList<JusVPA> =
                    getDortarixViewModel().vpaListLiveData().value as ArrayList<JusVPA>
                showVpaList(list)
            }
            if (getDortarixViewModel().paymentMethodsLiveData().value?.walletsList?.isNotEmpty() == true) {
                val list: ArrayList<JusWallet> =
                    getDortarixViewModel().paymentMethodsLiveData().value?.walletsList!!
                val hashMap = getDortarixViewModel().paramsLiveData().value
                setupWalletList(list, hashMap as HashMap<String, String>)
            }
            if (getDortarixViewModel().paymentMethodsLiveData().value?.payLaterList?.isNotEmpty() == true) {
                val list1: ArrayList<DortaRixLater> =
                    getDortarixViewModel().paymentMethodsLiveData().value?.payLaterList!!
                val hashMap = getDortarixViewModel().paramsLiveData().value
                showPayLaterOptions(list1, hashMap as HashMap<String, String>)
            }
        }
    }


}
