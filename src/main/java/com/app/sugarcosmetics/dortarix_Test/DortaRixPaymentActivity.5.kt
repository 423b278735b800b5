package com.app.sugarcosmetics.dortarix_Test

import android.app.Dialog
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import app.payment.JusPaymentActions
import app.cart3.CartQueryViewModel
import app.dortarix.viewmodel.DortaRixClient
import app.dortarix.viewmodel.DortaRixViewModel
import analytics.AnalyticsTracker3
import analytics.RemoteConfigUpdateChecker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.dortarix.HideOtherPayments
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.dortarix.DortaRixLater
import com.app.sugarcosmetics.entity.dortarix.JusPaymentsMethodListsData
import com.app.sugarcosmetics.entity.dortarix.JusVPA
import com.app.sugarcosmetics.entity.dortarix.JusWallet
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import session.UserSession
import app.repository.PaymentRepository
import requests2.PaymentScreenViewModel
import java.time.format.DateTimeFormatter

class DortaRixPaymentActivity : AppCompatActivity(),JusPaymentActions, RemoteConfigUpdateChecker.OnUpdateNeededListener {

    val dortarixViewModel : DortaRixViewModel by viewModels()
    private lateinit var hyperInstance: HyperServiceHolder
    val apiService: PaymentScreenViewModel by viewModels()
    val paymentRepository: CartQueryViewModel by viewModels()
    private var requestQueue : PaymentRepository? = null
    private lateinit var jsonUrl : HashMap<String,String>
    private lateinit var aaId : String
    private lateinit var appInstanceId : String

     /**
      * Throws UninitializedPropertyAccessException if read before aaId is assigned.
      */
     fun getAaId(): String {
        return aaId
    }

    override fun verifyJusVPA(jusVPA: JusVPA) {
        deleteVpa(jusVPA)
    }

    /**
     * Throws if read before appInstanceId is assigned.
     */
    fun getAppInstanceId(): String {
        return appInstanceId
    }

    private var cart : Cart? = null
    private var address : Address? = null
    private var pincodeResponse: PincodeVerifyResponse? = null
    private var guestAvailable : Boolean = false
    private var guestUserDetails : GuestUserDetails? = null
    private var userObject : UserObject? = null
    /**
     * Nullable, but readIntentExtras only assigns it from getBoolean, which never returns null.
     */
    private var isLoot : Boolean? = false
    private var amount : String? = null
   private var isDraftOrderCreated : Boolean = false
    /**
     * Starts with no data until a draft order is loaded.
     */
    private var draftOrderData = DortaRixDraftOrderData(null)
    private var loadingState : MutableLiveData<Boolean> = MutableLiveData(false)
     var hideOtherPayments : MutableLiveData<HideOtherPayments> = MutableLiveData(HideOtherPayments())
    /**
     * Z is quoted, so it is printed as literal text; the time formatted must already be in UTC.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    private val alertMessage: String
    private val offerIds : ArrayList<String>



    fun readIntentExtras(): Boolean {
        if (intent != null) {
            intent.extras?.let {
                // getBoolean returns false when the key is absent, so a missing flag selects the
                // normal cart flow, never null.
                isLoot = it.getBoolean("isLoot")
                // Only one of the two groups of fields is filled: the cart flow reads address,
                // cart and pincode data, the loot flow reads only the amount.
                if(isLoot != true) {
                    address =
                        it.getParcelable(Constants.Bundle.selectAddress)
                    cart =
                        it.getParcelable(Constants.Bundle.cart)
                    pincodeResponse =
                        it.getParcelable(Constants.Bundle.PIN_CODE_RESPONSE)
                    isDraftOrderCreated = it.getBoolean(Constants.Bundle.is_Preferred)
                    guestAvailable = it.getBoolean("GUEST_AVAILABLE")
                    guestUserDetails = it.getParcelable(Constants.Bundle.DRAFT_TOKEN)
                }else{
                    amount = it.getString(Constants.Bundle.lootAmount)
                }
            }
        }

        // Always true, whether or not extras were present.
        return true
    }


    fun getEstimatedDelivery(pincode : String) {
        // Each call starts a new handler for the given pincode.
        EstimatedDeliverySugarHttpHandler(pincode,this).start()
    }

    /**
     * Throws if read before hyperInstance is assigned.
     */
    fun getHyperInstance(): HyperServiceHolder {
       return hyperInstance
    }

    override fun makeDortaRixLaterPay(dortaRixLater: DortaRixLater, offerId : String) {

        // An empty offerId selects the payload without an offer.
        var processPayload = if (offerId.length > 0) {
            DortaRixClient.Builder.laterPayloadWithOffer(
                dortarixViewModel.draftOrderData.value,
                dortaRixLater,
                offerId
            )
        } else {
            DortaRixClient.Builder.laterPayload(
                dortarixViewModel.draftOrderData.value,
                dortaRixLater
            )
        }
        // Pay-later options of wallet type are paid through the wallet payload
        if(dortaRixLater.payType != null && dortaRixLater.payType.equals("wallet", ignoreCase = true)) {
          // The wallet payload replaces the pay-later one built above, so any offerId passed in is
          // not used for wallet-type pay-later options.
          val wallet = JusWallet(
                dortaRixLater.appName,
               dortaRixLater.payKey,
               dortaRixLater.payType,
           )
            processPayload = DortaRixClient.Builder.walletPayload(
                dortarixViewModel.draftOrderData.value,
                wallet
            )
        }
        // Guest checkout takes neither branch, so no payment is started from this method for
        // guests.
        if (!guestAvailable) {
                if (UserSession.getUserId() != null) {
                // The loot flow skips the expiry check, the offer alert and the last-payment
                // record, and goes straight to the status screen.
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
                        // Logged before the expiry check, so it is recorded whichever payment path
                        // follows.
                        logPaymentInitiated(cart, "new", "paylater")
                        // The chosen option is cached before any payment starts.
                        DortaRixClient.Builder.setCachedValue(dortaRixLater)
                    // A live draft order is paid through openStatusActivity; an expired one goes
                    // through doPaymentOnExpiry with the same payload.
                    if (!this.isDraftOrderExpired()) {
                        // The !! requires cart, its payment_mode and razorpay_offers to be
                        // non-null here; any null throws before a payment starts. The alert
                        // appears only when offers apply but none was chosen.
                        if (cart?.payment_mode?.razorpay_offers!! && offerId.length==0) {
                            val dialog = Dialog(this, R.style.CustomAlertDialog)
                                dialog.setContentView(R.layout.dialog_alert_dortarix)
                                val title = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_title)
                                val message = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_message)
                                val pay = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
                                val cancel = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)

                            title.text = "Alert!"
                            message.text = alertMessage
                            // The button shows the amount without the removed coupon, e.g.
                            // removed_coupon_amt 499 gives "Pay ₹499".
                            pay.text = "Pay ₹"+cart!!.payment_mode?.removed_coupon_amt
                                pay.setOnClickListener {
                                    // The payment is started first; the dialog is dismissed
                                    // afterwards.
                                    openStatusActivity(processPayload)
                                    dialog.dismiss()
                                }
                                // Cancel only closes the dialog; no payment is started.
                                cancel.setOnClickListener {
                                    dialog.dismiss()
                                }
                                dialog.show()
                        }else{
                            openStatusActivity(processPayload)

                        }

                    } else {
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
                    // This runs right after dialog.show() returns, not after a button press, so
                    // the choice is recorded even if the user cancels the alert.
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
     * Throws if read before jsonUrl is assigned.
     */
    fun getJsonUrl(): HashMap<String,String> {
        return jsonUrl
    }

    override fun makeJusWalletPay(jusWallet: JusWallet,offerId : String, isPaytmFlow : Boolean) {
        // The !! requires a wallet name. Paytm inside its own flow ignores both the wallet details
        // and the offer.
        val processPayload  =
            if (jusWallet.walletName!!.equals("paytm", ignoreCase = true)) {
                if (isPaytmFlow) {
                    DortaRixClient.Builder.paytmWalletPayload(
                        dortarixViewModel.draftOrderData.value
                    )
                } else {
                    // Paytm outside its own flow always uses the with-offer builder, passing an
                    // empty id when there is no offer.
                    DortaRixClient.Builder.walletPayloadWithOffer(
                        dortarixViewModel.draftOrderData.value,
                        jusWallet,
                        if (offerId.length > 0) offerId else ""
                    )
                }
            } else {
                if (offerId.length > 0) {
                    DortaRixClient.Builder.walletPayloadWithOffer(
                        dortarixViewModel.draftOrderData.value,
                        jusWallet,
                        offerId
                    )
                } else {
                    DortaRixClient.Builder.walletPayload(
                        dortarixViewModel.draftOrderData.value,
                        jusWallet
                    )
                }
            }
        if (!guestAvailable) {
            // Unlike pay-later, the loot check comes before the user-id check, so loot wallet
            // payments do not need a signed-in user id.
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
                    DortaRixClient.Builder.setCachedValue(jusWallet)
                    if (!this.isDraftOrderExpired()) {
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
                    // Recorded under "WALLET" with the wallet name as the app name.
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


      /**
       * Returns null unless there is a user id, a user with email and phone, an address and a
       * cart. Shipping and billing use the same address.
       */
      fun buildDraftOrder(): DraftOrder? {

        return if (UserSession.getUserId() != null
            && userObject != null
            && userObject!!.email != null
            && address != null && cart != null && userObject?.phoneNumber !=null
        ) {
            // getAaId and getAppInstanceId throw if those lateinit fields were not set before this
            // call.
            DraftOrder(
                email = userObject!!.email,
                paymentType = Constants.PaymentType.paymentGateWay,
                paymentGateWay = Constants.PaymentGateWay.justPay,
                amount = cart!!.invoice?.total,
                offerId = cart!!.payment_mode?.data?.offerId,
                contactNo = userObject!!.phoneNumber,
                address = address,
                billingAddress = address,
                aa_id = getAaId(),
                appInstanceId = getAppInstanceId(),
                first_name = userObject!!.firstName,
                last_name = userObject!!.lastName,
                orderSource = "webhook"
                )
            } else null
        }

    /**
     * Same preconditions as buildDraftOrder, but charges removed_coupon_amt with an empty offer
     * id, the amount shown on the alert's pay button.
     */
    fun buildDraftOrderAlt(): DraftOrder? {

        return if (UserSession.getUserId() != null
            && userObject != null
            && userObject!!.email != null
            && address != null && cart != null && userObject?.phoneNumber !=null
        ) {
            DraftOrder(
                email = userObject!!.email,
                paymentType = Constants.PaymentType.paymentGateWay,
                paymentGateWay = Constants.PaymentGateWay.justPay,
                amount = cart!!.payment_mode?.removed_coupon_amt,
                offerId = "",
                contactNo = userObject!!.phoneNumber,
                address = address,
                billingAddress = address,
                aa_id = getAaId(),
                appInstanceId = getAppInstanceId(),
                first_name = userObject!!.firstName,
                last_name = userObject!!.lastName,
             orderSource = "webhook"
                )
        }

        else null
    }

    private fun handlePaymentMethods(data : JusPaymentsMethodListsData?) {

    }






}
