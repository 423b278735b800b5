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
import repository.PaymentRepository
import session.UserSession

// Checkout screen offering the DortaRix payment methods for the current cart.
class DortaRixPaymentActivity : AppCompatActivity(), JusPaymentActions,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {

    private lateinit var hyperServiceHolder: HyperServiceHolder
    private lateinit var requestQueue: PaymentRepository
    private lateinit var jsonUrls: HashMap<String, String>

    private lateinit var aaId: String
    private lateinit var appInstanceId: String

    private var cart: Cart? = null
    private var address: Address? = null

    private var pincodeResponse: PincodeVerifyResponse? = null
    private var guestAvailable: Boolean = false
    private var guestUserDetails: GuestUserDetails? = null
    private var userObject: UserObject? = null
    private var isLoot: Boolean? = null
    private var amount: String? = null
    private var isDraftOrderCreated = false

    /**
     * This starts with a null body. onPaymentParamsChanged checks resbody before use, so nothing
     * is sent until a draft order with statusId 1 replaces it.
     */
    private var draftOrderData: DortaRixDraftOrderData = DortaRixDraftOrderData(null)
    private var statusLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private var loadingState = MutableLiveData<Boolean>(false)
    private var hideOtherPayments: MutableLiveData<HideOtherPayments> = MutableLiveData<HideOtherPayments>(
        HideOtherPayments()
    )
    private var buttonEnabledLiveData = MutableLiveData<Boolean?>(null)
    /**
     * The 'Z' is a quoted literal, so the formatter neither writes nor reads a zone offset.
     * LocalDateTime values come out exactly as held.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    /**
     * The value starts at the moment the activity is created.
     */
    private var draftOrderExpiry: LocalDateTime = LocalDateTime.now()

    private val userToken: String = "DortaRixPayment"

    private val apiUrl =
        "https://media.shop.example/payment-gateway/payment_methods.json";

    private val alertMessage = "The offer will not be applicable on this payment method"
    private val offerIds = arrayListOf<String>(
        "gpay", "googlepay", "phonepe", "paytm", "bhim", "whatsApp", "amazon", "payzapp"
    )
    private val netBankingBankCodes = arrayListOf<String>(
        "NB_AXIS", "NB_HDFC", "NB_ICICI", "NB_SBI", "NB_KOTAK"
    )
    private val payLaterAppNames = arrayListOf<String>(
        "lazypay", "simpl", "icici", "zest"
    )

    private val dortarixViewModel: DortaRixViewModel by lazy { ViewModelProvider(this).get(DortaRixViewModel::class.java) }
    private val dortarixCartViewModel: PaymentScreenViewModel by lazy { ViewModelProvider(this).get(PaymentScreenViewModel::class.java) }
    val walletViewModel: CartQueryViewModel by
        lazy { ViewModelProviders.of(this).get(CartQueryViewModel::class.java) }

    init {
        // Runs at construction, before onCreate, so the update check starts as soon as the
        // activity object exists.
        RemoteConfigUpdateChecker.with(this).onUpdateNeeded(this).check()
    }

    fun toggleHidePaylater(view: View) {
        val payments = HideOtherPayments()
        // A fresh HideOtherPayments is built, so only hidePaylater is carried over and every other
        // field takes its default from HideOtherPayments().
        payments.hidePaylater = hideOtherPayments.value?.hidePaylater!!.not()
        // A new object is assigned rather than the current one being mutated, so observers of
        // hideOtherPayments are notified.
        hideOtherPayments.value = payments
    }

    fun toggleHideCod(view: View) {

        val payments = HideOtherPayments()
        // As with the pay-later toggle, only hideCOD is carried over and the other fields fall
        // back to their defaults.
        payments.hideCOD = hideOtherPayments.value?.hideCOD!!.not()
        hideOtherPayments.value = payments

    }

    fun onCodClick(view: View) {
        // When the cart has offers, COD would lose them, so a confirm dialog is shown and COD
        // starts only from Done. Cancel just closes the dialog.
        if (cart?.payment_mode?.razorpay_offers!!) {
            val alertDialog = Dialog(this, R.style.CustomAlertDialog)
            alertDialog.setContentView(R.layout.dialog_alert_dortarix)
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
                startCodPayment()
                alertDialog.dismiss()
            }
            btnCancel.setOnClickListener {
                alertDialog.dismiss()
            }

            alertDialog.show()

        } else {
            startCodPayment()
        }

    }

    private fun onUrlsResponse(responseBody: String) {
        dortarixViewModel.parseUrls(responseBody)
    }

    private fun onUrlsError(error: VolleyError) {
        Toast.makeText(
            this@DortaRixPaymentActivity,
            "Something doesn't feel Right :/, Try Again later",
            Toast.LENGTH_LONG,
        ).show()
    }

    fun logDortarixExpiry(view: View) {
        println("DortaRix HasExpired: ${isDraftOrderExpired().not()}")

    }

    fun onVpaManageClick(view: View) {
        // The label text doubles as the open or closed state. "Manage" switches to "Close" only
        // when saved VPAs have already been loaded.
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
            // Only statusId 1 is accepted. Any other status leaves draftOrderData and the payment
            // cards untouched.
            if (it.statusId == 1) {
                println("This was called!")
                draftOrderData = it

                // The card entry points are enabled only once a draft order exists, so no card
                // payment can start without one.
                findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).isEnabled = true
                findViewById<ConstraintLayout>(R.id.juspayments_card).isEnabled = true
                hyperInstance.process(DortaRixClient.paymentMethodsPayload())

                // Saved VPAs are fetched at most once per activity, and only when the session has
                // a phone number.
                if (UserSession.sessionPhone != null && !isSavedVPACalled) {
                    fetchSavedVpa(UserSession.sessionPhone!!)
                    isSavedVPACalled = true
                }


            }
        }
    }

    /**
     * first holds the JusPaymentsMethodListsData and second a String-to-String map. The wallet,
     * net banking and pay-later sections are built only when both are present.
     */
    private fun onMethodListsChanged(
        result: Pair<Any?, Any?>?,
    ) {

        if (result != null) {

            println("DuoMediatorLiveData: $result")

            (result.first as JusPaymentsMethodListsData?)?.let {
                logPaymentMethods(it)
            }

            if (result.first != null) {
                // The URL JSON and saved-VPA requests go out once, on the first emission that
                // carries method lists.
                if (!isUrlJsonRequested) {
                    isUrlJsonRequested = true

                    getRequestQueue().add(createSavedVpaRequest())

                    logPaymentMethods(result.first as JusPaymentsMethodListsData)
                }

            }

            if ((result.first) != null) {

                if (!(result.second as Map<*, *>?).isNullOrEmpty()) {

                    if ((result.first as JusPaymentsMethodListsData).walletsList != null &&
                        (result.first as JusPaymentsMethodListsData).walletsList!!.isNotEmpty() &&
                        !isWalletCalled
                    ) {
                        // isWalletCalled keeps later emissions from adding the wallet list a
                        // second time.
                        setupWalletList(
                            (result.first as JusPaymentsMethodListsData).walletsList!!,
                            result.second as HashMap<String, String>,
                        )

                        isWalletCalled = true
                    } else {
                        findViewById<LinearLayout>(R.id.juspayments_walletLayout)
                            .visibility = View.GONE
                    }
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

                        val walletsList = (
                                (result.first as JusPaymentsMethodListsData).walletsList!!
                                )

                        val payLaterWallets = arrayListOf<JusWallet>()

                        // Wallets named SIMPL, LAZYPAY or ZEST, matched case-insensitively, are
                        // also offered as pay-later options.
                        walletsList.forEach { wallet: JusWallet ->
                            if (
                                wallet.walletName!!.equals("SIMPL", true) ||
                                wallet.walletName.equals("LAZYPAY", true) ||
                                wallet.walletName.equals("ZEST", true)
                            ) payLaterWallets.add(wallet)
                        }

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

        // The params are stored before the UPI call so that the request uses the current session
        // values.
        setSessionParams(params)

        // The UPI apps request is sent only when the draft order has a receipt and a DortaRix client
        // auth token.
        if (draftOrderData.resbody?.receipt != null && draftOrderData.resbody?.dortarix != null) {

            if (draftOrderData.resbody?.dortarix!!.client_auth_token != null) {

                hyperInstance.process(
                    DortaRixClient.upiAppsPayload(
                        draftOrderData.resbody?.receipt!!
                    )
                )

            }
        }

    }

    companion object {

        /**
         * Each numbered confirm function pays without the offer and then closes its dialog. The
         * matching dismiss function only closes it.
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

    }

    // Each flag is set once its step has run, so later emissions don't repeat it.
    private var isUrlJsonRequested: Boolean = false
    private var isNetBankingCalled: Boolean = false
    private var isPayLaterCalled: Boolean = false
    private var isWalletCalled: Boolean = false
    private var isSavedVPACalled: Boolean = false
}
