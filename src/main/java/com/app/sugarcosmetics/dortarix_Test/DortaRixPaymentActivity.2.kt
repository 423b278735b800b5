package com.app.sugarcosmetics.dortarix_Test

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import analytics.RemoteConfigUpdateChecker
import app.device.DimensionUtils
import app.dortarix.viewmodel.DortaRixClient
import app.payment.JusPaymentActions
import app.payment.adapter.DortaRixLaterAdapter
import app.payment.adapter.UpiAdapter
import adapter.VpaAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.dortarix.HideOtherPayments
import com.app.sugarcosmetics.entity.dortarix.JusNetBank
import com.app.sugarcosmetics.entity.dortarix.DortaRixCard
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.dortarix.DortaRixLater
import com.app.sugarcosmetics.entity.dortarix.JusUPI
import com.app.sugarcosmetics.entity.dortarix.JusVPA
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import session.UserSession
import toast.ToastHelper
import repository.PaymentRepository
import java.time.format.DateTimeFormatter
import org.json.JSONException
import org.json.JSONObject

class DortaRixPaymentActivity : AppCompatActivity() , JusPaymentActions,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {

    lateinit var hyperServiceHolder: HyperServiceHolder

    lateinit var requestQueue: PaymentRepository

    lateinit var jsonUrls:HashMap<String,String>

    lateinit var clientId: String

    lateinit var sessionId: String

    var cart: Cart? = null
    var address: Address? = null
    var guestAvailable: Boolean = false
    var guestUserDetails: GuestUserDetails? = null

    var isLoot: Boolean? = null

    var amount: String? = null

    var draftOrderData = DortaRixDraftOrderData(null)

    /**
     * Shared with VpaAdapter so the adapter can report loading state.
     */
    var loadingState = MutableLiveData<Boolean>(false)

    var hideOtherPayments = MutableLiveData<HideOtherPayments>(HideOtherPayments())

    // Define a formatter for the pattern yyyy-MM-dd'T'HH:mm:ss'Z'
    val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")

    val alertMessage: String

    fun logPaymentInitiated(
        cart: Cart?,
        returnUrlPath: String,
        billingUrlPath: String
    ) {
        val amount: Double? = cart?.invoice?.total?.let { DimensionUtils.parseDouble(it) }
        val order_quantity = cart?.products?.size
        val subTotal: Double? = cart?.invoice?.subtotal?.let { DimensionUtils.parseDouble(it) }
        // A null discount_code becomes the text "null", not a null value.
        val coupon: String = cart?.invoice?.discount_code.toString()
        val discount: Double? = cart?.invoice?.discount_price?.let { DimensionUtils.parseDouble(it) }
        // Both trackers receive the same payment event and arguments.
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
        SaveVpaIdHttpHandler(this@DortaRixPaymentActivity, justPayVpa).start()
    }

    /**
     * A null or empty offerId builds the payload without an offer.
     */
    fun processCardPayment(jusCard: DortaRixCard, offerId: String?, saveCard: Boolean) {
        var processPayload = JSONObject()
        if (offerId != null && offerId.isNotEmpty()) {
            processPayload = DortaRixClient.cardPayload(
                getDortarixViewModel().draftOrderData.value, jusCard, offerId
            )
        } else {
            processPayload = DortaRixClient.cardPayloadWithoutOffer(
                getDortarixViewModel().draftOrderData.value, jusCard
            )
        }
        println("JusCard: [hidden] + " + saveCard)
        // A saved card resends the draft order's invoice total as the amount and forces OTP
        // authentication. This requires the draft order data to hold an invoice, because the `!!`
        // throws otherwise.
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

        // Guest checkout does nothing here. No payment is started for a guest.
        if (!guestAvailable) {
            // Loot orders skip the payment-initiated analytics, the card cache, the draft-expiry
            // check and the offer warning, and go straight to the status screen.
            if (isLoot != null && isLoot == true) {
                AnalyticsTracker3.trackPaymentMethod(
                    UserSession.userId, Constants.featureName, "card"
                )
                openStatusActivity(processPayload)
            } else if (UserSession.userId != null) {
                logPaymentInitiated(cart, "new", "card")
                // The card is cached before any dialog or payment launch, so it is stored even if
                // the user cancels the alert.
                DortaRixClient.setCachedValue(jusCard)

                // The expired and non-expired branches mirror each other. Only the confirm,
                // dismiss and pay callbacks differ, so any change to one dialog must be made in
                // the other as well.
                if (!isDraftOrderExpired()) {

                    // The warning dialog appears only when offers are enabled for the cart and
                    // offerId is an empty string. A null offerId goes straight to payment.
                    // razorpay_offers must be non-null here, or the `!!` throws before any payment
                    // starts.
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
                        // If removed_coupon_amt is null, the button reads "Pay ₹null".
                        doneBtn.text = "Pay ₹" + (cart?.payment_mode?.removed_coupon_amt)
                        doneBtn.setOnClickListener {
                            confirmCardPayment(this@DortaRixPaymentActivity, processPayload, dialog, it)
                        }

                        cancelBtn.setOnClickListener {
                            dismissDialog(dialog, it)
                        }
                        dialog.show()
                    } else {
                        openStatusActivity(processPayload)
                    }
                } else {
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
                            confirmCardPaymentOnExpiry(this@DortaRixPaymentActivity, processPayload, dialog, it)
                        }

                        cancelBtn.setOnClickListener {
                            dismissDialogOnExpiry(dialog, it)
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
        if (responseObj.has("error")) {
            println("DortaRix Response: $responseObj")
            println("DortaRix Error: " + responseObj["error"])
        }
        // Only CHARGED triggers signature verification. Every status not listed, including a null
        // response, falls through to the generic failure toast.
        if (paymentResponse == DortaRixClient.DortaRixTxnStatus.CHARGED.name) {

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

    fun payWithNetBanking(jusNetBank: JusNetBank, offerId: String) {

        var processPayload = JSONObject()

        if (offerId.isNotEmpty()) {
            processPayload = DortaRixClient.netBankPayload(getDortarixViewModel().draftOrderData.value, jusNetBank)
        }

        if (!guestAvailable) {
            if (UserSession.userId != null) {
                if (!isDraftOrderExpired()) {
                    openStatusActivity(processPayload)
                } else {
                    doPaymentOnExpiry(processPayload)
                }

                // The last-payment record is sent right after the payment is launched, without
                // waiting for its outcome. userId must be numeric for toLong.
                val userId = UserSession.userId?.toLong()
                val childrensForMethods = ChildrensForMethods(
                    null, null, null, null, null, null, jusNetBank.bankName,jusNetBank.payKey
                )
                val lastPaymentDetails = LastPaymentDetails(userId, "NET BANKING", childrensForMethods)
                addLastPayment(lastPaymentDetails)

            }
        }
    }

    /**
     * Returns true only when the pincode, cart threshold and payment options all permit cash on
     * delivery.
     */
    fun isCodAvailable(
        pinCodeVerifyRespone: PincodeVerifyResponse?,
        cart: Cart?
    ): Boolean {
        var isCodEnabled = false

        // COD counts as serviceable only when pincode_cod is exactly 1. A null verify response
        // means unavailable.
        val isPincodeAvailable = pinCodeVerifyRespone?.resbody?.pincode_cod == 1
        val isCartAmountAvailable = cart?.cartAmountThreshold?.cod?.trim()?.isNotEmpty()

        // The cart total must not exceed the COD threshold
        var isWithinCodLimit = false
        // A blank or missing COD threshold leaves COD disabled. Once a threshold is set, both it
        // and the invoice total must parse as numbers, or this throws. For example, threshold
        // "2000" and total "1999.00" gives 1999.0 <= 2000.0, so the cart is within the limit.
        if (isCartAmountAvailable == true) {
            val codLimit = cart?.cartAmountThreshold?.cod?.trim()?.toDouble()
            if (codLimit != null) {
                isWithinCodLimit = (cart?.invoice?.total?.trim()?.toDouble() as Double) <= codLimit
            }
        }

        // All three must hold: the pincode allows COD, the total is within the threshold, and the
        // cart's payment options allow COD.
        if (isPincodeAvailable && isWithinCodLimit && cart?.paymentOption?.cod == true) {
            isCodEnabled = true
        }

        return isCodEnabled
    }

    fun addLastPayment(lastPaymentDetails: LastPaymentDetails) {

        println("DortaRixTest LastPayment: $lastPaymentDetails")
        AddLastPaymentHttpHandler(
            this@DortaRixPaymentActivity,
            lastPaymentDetails
        ).start()
    }


    /**
     * This only reveals the net banking row and wires its click. The list opens on tap.
     */
    fun showNetBankingOptions(
        netBankingList: ArrayList<JusNetBank>,
        iconUrlMap: HashMap<String, String>
    ) {
        findViewById<LinearLayout>(R.id.juspayments_netbanking).visibility = View.VISIBLE

        println("NetBanking : ${netBankingList.size}")
        findViewById<LinearLayout>(R.id.juspayments_netbanking).setOnClickListener {
            openNetBankingList(this, iconUrlMap, netBankingList, it)
        }
    }

    val payLaterAppNames: ArrayList<String>



    fun showPayLaterOptions(
        payLaterList: ArrayList<DortaRixLater>,
        iconUrlMap: HashMap<String, String>
    ) {
        var addToBeAdded = ArrayList<DortaRixLater>()
        // The display order follows payLaterAppNames, not the server list. Names are matched
        // ignoring case, only the first match per name is kept, and unlisted apps are dropped.
        // Every appName in payLaterList must be non-null.
        payLaterAppNames.forEach { appName ->
            val filteredLists = payLaterList.find { it.appName!!.equals(appName, ignoreCase = true) }


            if (filteredLists != null) {
                println("AddToBeAdded in PayLater: $filteredLists")
                addToBeAdded.add(filteredLists)
            }
        }

        findViewById<LinearLayout>(R.id.juspayments_paylaterLayout).visibility = View.VISIBLE

        findViewById<RecyclerView>(R.id.juspayments_paylaterRV).layoutManager =
            LinearLayoutManager(
                this, RecyclerView.HORIZONTAL, false
            )
        findViewById<RecyclerView>(R.id.juspayments_paylaterRV).adapter =
            DortaRixLaterAdapter(this, addToBeAdded, iconUrlMap,this)
    }

    val offerIds: ArrayList<String>

    fun showUpiApps(upiAppsList: ArrayList<JusUPI>, iconUrlMap: HashMap<String, String>) {

        var addToBeAdded = ArrayList<JusUPI>()
        // offerIds serves as the allow-list and display order for UPI apps. Matching works the
        // same way as the pay-later filter, and apps missing from it never appear.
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

        // With three or more saved VPAs, the option to add a new one is hidden.
        if (list.size >= 3) {
            findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).visibility =
                View.VISIBLE
        }

        if (list.isNotEmpty()) {
            findViewById<TextView>(R.id.juspayments_vpa_manage).visibility = View.VISIBLE
        } else {
            // With no saved VPAs, the label is reset to "Manage" before hiding, so it reads
            // correctly when the list fills again.
            findViewById<TextView>(R.id.juspayments_vpa_manage).text = "Manage"
            findViewById<TextView>(R.id.juspayments_vpa_manage).visibility = View.GONE
        }

        findViewById<RecyclerView>(R.id.juspayments_vpalistRV).layoutManager =
            LinearLayoutManager(
                this, RecyclerView.VERTICAL, false
            )
        findViewById<RecyclerView>(R.id.juspayments_vpalistRV).adapter =
            VpaAdapter(this, list,this, loadingState)
    }

}
