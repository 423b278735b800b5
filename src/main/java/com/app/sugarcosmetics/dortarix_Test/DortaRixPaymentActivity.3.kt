package com.app.sugarcosmetics.dortarix_Test

import app.payment.adapter.WalletAdapter
import analytics.AnalyticsTracker3
import analytics.RemoteConfigUpdateChecker
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Navigator
import app.dortarix.viewmodel.DortaRixClient
import app.payment.JusPaymentActions
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.dortarix.HideOtherPayments
import com.app.sugarcosmetics.entity.dortarix.DortaRixCard
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.dortarix.JusPaymentsMethodListsData
import com.app.sugarcosmetics.entity.dortarix.JusUPI
import com.app.sugarcosmetics.entity.dortarix.JusVPA
import com.app.sugarcosmetics.entity.dortarix.JusWallet
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import repository.PaymentRepository
import session.UserSession
import toast.ToastHelper
import org.json.JSONObject
import java.time.format.DateTimeFormatter

class DortaRixPaymentActivity : AppCompatActivity(), JusPaymentActions,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {
    private lateinit var hyperServiceHolder: HyperServiceHolder
    private lateinit var requestQueue: PaymentRepository
    private var aaId: String? = null
    private var appInstanceId: String? = null
    private var cart: Cart? = null
    private var address: Address? = null
    private var guestAvailable = false
    private var guestUserDetails: GuestUserDetails? = null
    private var userObject: UserObject? = null
    private var isLoot :Boolean?=null

    private var amount: String? = null
    private var isDraftOrderCreated = false
    private lateinit var cachedViews: MutableMap<Int, View>
    private var draftOrderData = DortaRixDraftOrderData(null)
    private var statusLiveData = MutableLiveData<String>()
    private var hideOtherPayments = MutableLiveData<HideOtherPayments>(HideOtherPayments())
    /**
     * Starts as null so the card observer takes no action until a true or false is posted.
     */
    private var buttonEnabledLiveData = MutableLiveData<Boolean>(null)
    /**
     * 'T' and 'Z' are literal text, so the formatter prints no real offset and does no zone
     * conversion.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    private val alertMessage: String
    private val offerIds: ArrayList<String>
    private val paymentRepository by viewModels<PaymentViewModel>()


    fun setupWalletList(
        wallets: ArrayList<JusWallet>,
        walletsMap: HashMap<String, String>
    ) {
        val filteredWallets = ArrayList<JusWallet>()

        for (wallet in wallets) {
            // walletName must be non-null here, or `!!` throws. The names are matched ignoring
            // case, so "Simpl" is dropped too. All other wallets keep their original order.
            val isBNPL = wallet.walletName!!.equals("SIMPL", true) ||
                    wallet.walletName.equals("LAZYPAY", true) ||
                    wallet.walletName.equals("ZEST", true)

            if (!isBNPL) {
                filteredWallets.add(wallet)
            }
        }

        // The wallet section is shown even when filtering leaves no wallets.
        findViewById<LinearLayout>(R.id.juspayments_walletLayout).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.juspayments_walletsRV).layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.juspayments_walletsRV).adapter = WalletAdapter(this, filteredWallets, walletsMap,this)
    }

    fun showErrorDialog(alertMessage: String?) {
        // A null message shows no dialog. Pressing OK always leaves for the home screen, passing
        // the razorPayActivity constant.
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
        // Only a positive total creates a paid draft order. A total that parses to exactly 0.0,
        // such as "0" or "0.00", takes the free path. A missing total shows a toast and closes the
        // screen.
        if (cart!!.invoice?.total != null && cart!!.invoice?.total!!.toDouble() > 0.0) {
            CallDraftOrderApiHandler(this).start()

        }else if(cart!!.invoice?.total != null && cart!!.invoice?.total!!.toDouble() == 0.0){
            initFreeDraftOrder()
        }
        else {
            ToastHelper(this).showToast("Oops! Something went wrong")
            finish()
        }
    }


    /**
     * Guests get no payment here. Loot purchases skip logging, caching and the offer alert, and go
     * straight to the status screen. Anything else needs a session user id.
     */
    override fun makeJusUPIPay(jusUPI: JusUPI, offerId: String) {
        val dortarixPayloadBuilder = DortaRixClient

        var processPayload  = JSONObject()
        // An empty offerId means no offer, so the plain UPI payload is built.
        if (offerId.isNotEmpty()) {
            processPayload = dortarixPayloadBuilder.upiOfferPayload(dortarixViewModel.draftOrderLiveData.value, jusUPI, offerId)
        } else
            processPayload = dortarixPayloadBuilder.upiPayload(dortarixViewModel.draftOrderLiveData.value, jusUPI)

        if (!guestAvailable) {
            if (isLoot == true) {
                AnalyticsTracker3.trackEvent(UserSession.getSessionUserId(), Constants.featureName, "upi")

                openStatusActivity(processPayload)
                return
            }


            if (UserSession.getSessionUserId() != null) {
                logPaymentInitiated(cart, "new", "upi")
                dortarixPayloadBuilder.setCachedValue(jusUPI)
                if(dortarixPayloadBuilder.getCachedValue() is JusUPI)
                    println("DortaRixPaymentActivity : JusUPI")
                // A live draft order pays through openStatusActivity. An expired one goes through
                // doPaymentOnExpiry with the same payload.
                if (!isDraftOrderExpired()) {
                    // If offers are enabled and none was applied, the user must confirm in a
                    // dialog first. The button shows removed_coupon_amt. `!!` throws if cart,
                    // payment_mode or razorpay_offers is null.
                    if(cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()){
                        val alertDialog = Dialog(this@DortaRixPaymentActivity, R.style.CustomAlertDialog)
                        alertDialog.setContentView(R.layout.dialog_alert_dortarix)
                        val title = alertDialog.findViewById<TextView>(R.id.dialog_dortarix_alert_title)
                        val message = alertDialog.findViewById<TextView>(R.id.dialog_dortarix_alert_message)
                        val done = alertDialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
                        val cancel = alertDialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)
                        title.text = "Alert!"
                        // This is the activity's alertMessage property, not a parameter.
                        message.text = alertMessage
                        done.text = "Pay ₹${cart!!.payment_mode?.removed_coupon_amt}"

                        done.setOnClickListener{
                            // Disabling the button on the first tap stops a second tap from
                            // starting the payment again. The dialog itself stays open.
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
                // This runs right after the dialog is shown, before the user picks, so it is
                // recorded even if the dialog is cancelled.
                val lastPayment = LastPaymentDetails(
                    UserSession.getSessionUserId()?.toLong(), paymentType = "UPI", methods = ChildrensForMethods(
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
        // A pass order needs a session user plus phone, first and last name. Email may be null.
        if(UserSession.getSessionUserId() != null && userObject != null){

            userObject?.let {
                if(it.phoneNumber != null && it.firstName != null && it.lastName != null){
                    // The amount comes from the lootAmount intent extra and is null if that extra
                    // is absent.
                    val amt = intent.extras?.getString(Constants.Bundle.lootAmount)
                    var draftOrder = DraftOrder(
                        email = it.email,
                        total_price = amt,
                        phone = it.phoneNumber,
                        first_name = it.firstName,
                        last_name = it.lastName,
                        source_name = "webhook",
                        note = "loot"

                    )

                    CallDraftOrderForPassHandler(draftOrder,this).start()

                }
            }
        }
    }

    override fun makeJusVPAPay(jusVPA: JusVPA, offerId: String) {
        val dortarixPayloadBuilder = DortaRixClient
        // VPA has no offer payload. offerId only decides whether the alert dialog appears.
        val processPayload = dortarixPayloadBuilder.vpaPayload(dortarixViewModel.draftOrderLiveData.value, jusVPA)

        // Here the loot check runs only once a session user id exists, while the UPI flow checks
        // loot first.
        if (!guestAvailable) {
            if (UserSession.getSessionUserId() != null) {
                if (isLoot == true) {
                    AnalyticsTracker3.trackEvent(
                        UserSession.getSessionUserId(),
                        Constants.featureName, "vpa"
                    )

                    openStatusActivity(processPayload)
                    return
                }
                // Saved VPAs are logged as "saved", while UPI apps are logged as "new".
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

                val lastPayment = LastPaymentDetails(
                    UserSession.getSessionUserId()?.toLong(), paymentType = "VPA", methods = ChildrensForMethods(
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
        val dortarixPayloadBuilder = DortaRixClient
        println("Eligibility Payload: ${dortarixPayloadBuilder.cardEligibilityPayload(dortarixViewModel.draftOrderLiveData.value, jusCard)}")
        // If the instance is not yet initiated, it is initiated first. Processing happens only if
        // initiation has taken effect by the next check. Otherwise nothing is processed on this
        // call.
        if (hyperInstance.isInitiated) {
            hyperInstance.process(dortarixPayloadBuilder.cardEligibilityPayload(dortarixViewModel.draftOrderLiveData.value, jusCard))
        } else {
            hyperInstance.initiate(dortarixPayloadBuilder.initiatePayload(UserSession.getSessionUserId()!!))
            if (hyperInstance.isInitiated)
                hyperInstance.process(dortarixPayloadBuilder.cardEligibilityPayload(dortarixViewModel.draftOrderLiveData.value, jusCard))
        }
        // true shows the progress loader. false saves the card and opens status polling. The
        // initial null does nothing. A new observer is added on every call.
        buttonEnabledLiveData.observe(this) {
            if (it == true) {
                addRemoveProgressLoader(true, findViewById<NestedScrollView>(R.id.juspayments_bottomSheetLayout))
            } else if (it == false) {
                dortarixViewModel.saveCardLiveData(jusCard)
                val statusPayload =
                    dortarixPayloadBuilder.statusPollingPayload(dortarixViewModel.draftOrderLiveData.value!!)
                openStatusActivity(statusPayload)
            }
        }
    }



    /**
     * Empty or null lists are skipped. Only the non-empty ones print their sizes.
     */
    fun logPaymentMethods(data: JusPaymentsMethodListsData) {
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
        CheckVpaIdHandler(
            this, vpa
        ).start()
    }

}
