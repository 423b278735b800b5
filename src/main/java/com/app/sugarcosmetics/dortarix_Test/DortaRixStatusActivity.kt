/*
 * Runs the payment-status screen that feeds a Dortarix HyperSDK payload from the intent into a
 * HyperServiceHolder and waits for the SDK's result. onCreate creates and initiates the holder for
 * the logged-in customer, reads the loot or cart draft order from the extras, and processes the
 * payload. A process_result event then starts a three-second timer that launches a status handler
 * for either the loot flow or the cart flow. showStatusFromCallback shows success or failure and,
 * after another three-second countdown, opens the next screen or finishes. A cash-on-delivery path
 * can also place a COD order through a confirmation sheet, and it changes how back presses behave.
 */
package com.app.sugarcosmetics.dortarix_Test

import toast.ToastHelper
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.MinuteLoot.MinuteLootStatusActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.webengage.sdk.android.WebEngage
import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallback
import app.dortarix.viewmodel.DortaRixClient
import app.dortarix.viewmodel.DortaRixViewModel
import app.navigation.Navigator
import org.json.JSONObject
import requests2.PaymentScreenViewModel
import app.session.SugarPreferences
import session.UserSession
import analytics.CheckoutEventTracker
import analytics.PaymentEventTracker
import app.device.DimensionUtils

/**
 * Shows a loader while the Dortarix HyperSDK processes the payment payload from the intent, then
 * checks the order status and redirects to the order-placed or loot status screen, or shows a
 * failure.
 */
class DortaRixStatusActivity : AppCompatActivity() {
    /**
     * When true, a handled back press asks for confirmation before the payment is treated as
     * failed. setCodFlow sets this flag.
     */
    private var codFlow: Boolean = false
    /**
     * Checked only on the non-COD back-press path, where true keeps the activity open.
     */
    private var backBlocked: Boolean = false
    /**
     * Read from the extras only in the non-loot flow. It feeds the COD order and the analytics
     * events.
     */
    var cart: Cart? = null
    /**
     * Holds the most recently started timer, because every flow reassigns it before calling start.
     * onDestroy cancels whichever timer it holds at that point.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Must be set in onCreate before any status check runs. Otherwise getDraftOrder throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var draftOrder: DortaRixDraftOrderData
    private val TAG: String = "DortaRixStatusActivity"
    /**
     * Created in onCreate before anything else touches it, so the lateinit read in onBackPressed
     * and the payload processing is already set.
     */
    private lateinit var hyperInstance: HyperServiceHolder
    private var address: Address? = null
    var pincodeResponse: PincodeVerifyResponse? = null
    private var guestAvailable: Boolean = false
    private var guestDetails: GuestUserDetails? = null
    /**
     * Null until the extras are read. Both null and false route to the cart flow instead of the
     * loot flow.
     */
    private var isLoot: Boolean? = null
    private var fromCart: Boolean? = null
    /**
     * Stays empty until the Firebase listener in onCreate delivers the id. A COD order placed
     * before then carries the empty value.
     */
    private var appInstanceId: String = ""
    private val timeoutMillis = 15000L
    private val retryLimit = 5
    /**
     * Renaming the getter keeps it from clashing on the JVM with the private getPaymentViewModel()
     * below, since both would otherwise compile to the same method signature.
     */
    @get:JvmName("paymentViewModelValue")
    val paymentViewModel by viewModels<PaymentScreenViewModel>()


    /**
     * Same getter renaming as above, this time to avoid a clash with getOrderViewModel().
     */
    @get:JvmName("orderViewModelValue")
    val orderViewModel by viewModels<DortaRixViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jus_pay_status)
        // Fetch the Firebase app instance id off the main thread
        Thread {
            Firebase.analytics.appInstanceId.addOnSuccessListener { userPseudoId ->
                setAppInstanceId(userPseudoId)
            }
        }.start()
        // The holder has to exist before the initiation check below and before the payload is
        // processed.
        setHyperInstance(HyperServiceHolder(this))


        // Initiation needs a customer id. Without one, only a toast is shown and no callback is
        // registered, so SDK events never reach this screen.
        if (!hyperInstance.isInitiated()) {
            if (UserSession.getCustomerId() != null) {
                hyperInstance.initiate(DortaRixClient.builder.initiatePayload(UserSession.getCustomerId()!!))
                // The callback is attached right after initiate, so events from the later process
                // call are delivered to createPaymentCallback's handler.
                hyperInstance.setCallback(createPaymentCallback())
            } else {
                ToastHelper(this).show("Something went wrong :(, Please Re-Login the App and Try Again")
            }
        } else {
            hyperInstance.setCallback(createPaymentCallback())
        }

        // Shows the in-progress loader image. The timer text stays hidden while the payload is
        // being processed.
        Glide.with(this).load(R.raw.loader_transperant)
            .into(findViewById<ImageView>(R.id.dortarix_status_progress))
        findViewById<TextView>(R.id.dortarix_Status_timer).visibility = View.GONE

        val extraBundle = intent.extras
        if (extraBundle != null) {
            // getBoolean returns false when the key is missing, so that case takes the cart
            // branch.
            isLoot = extraBundle.getBoolean("isLoot")

            if (isLoot == true && isLoot != null) {
                // A missing DRAFT_ORDER extra throws NullPointerException here, which ends
                // onCreate before any payload is processed.
                setDraftOrder(
                    intent.extras?.getParcelable(Constants.Bundle.DRAFT_ORDER)
                        ?: throw java.lang.NullPointerException()
                )
            } else {
                // In the cart flow, the address, cart, pincode response and guest details are all
                // nullable. Each stays null if its key is absent.
                address = extraBundle.getParcelable(Constants.Bundle.selectAddress)
                cart = extraBundle.getParcelable(Constants.Bundle.cart)
                pincodeResponse = extraBundle.getParcelable(Constants.Bundle.PIN_CODE_RESPONSE)
                guestAvailable = extraBundle.getBoolean("GUEST_AVAILABLE")
                guestDetails = extraBundle.getParcelable(Constants.Bundle.DRAFT_TOKEN)
                setDraftOrder(
                    intent.extras?.getParcelable(Constants.Bundle.DRAFT_ORDER)
                        ?: throw NullPointerException()
                )
                // Read from the extras only in the cart flow.
                fromCart = extraBundle.getBoolean(Constants.Bundle.fromCart)
            }
            println("DortaRixStatus Bundle: ${extraBundle.getString(Constants.Bundle.payload)}")
            // The payload is processed immediately only when it is non-empty and the holder is
            // already initiated.
            if (extraBundle.getString(Constants.Bundle.payload).isNullOrEmpty().not() && hyperInstance.isInitiated()) {
                println("Process Payload: ${extraBundle.getString(Constants.Bundle.payload)!!}")
                hyperInstance.process(JSONObject(extraBundle.getString(Constants.Bundle.payload)!!))
            } else {
                // Otherwise, when a customer is logged in, the holder is initiated and the payload
                // is processed only if it is present and non-empty. With no customer, nothing is
                // processed.
                if (UserSession.getCustomerId() != null) {
                    hyperInstance.initiate(
                        DortaRixClient.builder.initiatePayload(UserSession.getCustomerId()!!)
                    )
                    extraBundle.getString(Constants.Bundle.payload)?.takeIf { it.isNotEmpty() }
                        ?.let { hyperInstance.process(JSONObject(it)) }
                }
            }
        }
    }

    /**
     * Cancels the pending status-check or redirect timer, so its onFinish cannot start handlers or
     * navigate after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Reports this screen to WebEngage each time the activity becomes visible.
        WebEngage.get().analytics().screenNavigated("Payment Status Screen")
    }


    /**
     * Builds the SDK listener. Only process_result events for the five known transaction actions
     * lead anywhere, and each of them ends in forwardProcessResult with a method label.
     */
    private fun createPaymentCallback(): HyperPaymentsCallback {
        return object : HyperPaymentsCallback {
            override fun onEvent(data: JSONObject?, callback: DortarixResponseHandler?) {
                // A null event is ignored silently. Parsing errors inside the try block, such as a
                // payload that is not a JSONObject, are caught and printed rather than thrown.
                if (data != null) {
                    try {
                        println("DortaRixStatusActivity Payload: $data")
                        // An event without an "event" key is dropped.
                        if (!data.has("event")) return
                        when (data.getString("event")) {
                            "initiate_result" -> {

                            }

                            "process_result" -> {
                                println("$TAG process result : ${data["payload"]}")
                                // The cast throws ClassCastException if "payload" is not a
                                // JSONObject. The catch below absorbs it.
                                val mPayload = data["payload"] as JSONObject
                                if (mPayload.has("action")) {
                                    val mAction = mPayload["action"].toString()

                                    // The action is matched against the DortaRixClient.Action enum
                                    // names. An unknown action, or a result without "status",
                                    // triggers no status check.
                                    when (mAction) {
                                        // Each branch differs only in the method label passed on:
                                        // UPI, Card, NetBanking, Wallet or PayLater.
                                        DortaRixClient.DortaRixAction.upiTxn.name -> {
                                            println("upiTxn: $mPayload")
                                            if (mPayload.has("status")) {
                                                forwardProcessResult(
                                                    mPayload["status"].toString(),
                                                    data,
                                                    "UPI"
                                                )
                                            }
                                        }

                                        DortaRixClient.DortaRixAction.cardTxn.name -> {
                                            println("cardTxn: $mPayload")
                                            if (mPayload.has("status")) {
                                                forwardProcessResult(
                                                    mPayload["status"].toString(),
                                                    data,
                                                    "Card"
                                                )
                                            }
                                        }

                                        DortaRixClient.DortaRixAction.nbTxn.name -> {
                                            println("nbTxn: $mPayload")
                                            if (mPayload.has("status")) {
                                                forwardProcessResult(
                                                    mPayload["status"].toString(),
                                                    data,
                                                    "NetBanking"
                                                )
                                            }
                                        }

                                        DortaRixClient.DortaRixAction.walletTxn.name -> {
                                            println("walletTxn: $mPayload")
                                            if (mPayload.has("status")) {
                                                forwardProcessResult(
                                                    mPayload["status"].toString(),
                                                    data,
                                                    "Wallet"
                                                )
                                            }
                                        }

                                        DortaRixClient.DortaRixAction.consumerFinanceTxn.name -> {
                                            println("consumerFinanceTxn: $mPayload")
                                            if (mPayload.has("status")) {
                                                forwardProcessResult(
                                                    mPayload["status"].toString(),
                                                    data,
                                                    "PayLater"
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            "show_loader" -> {

                            }

                            "hide_loader" -> {

                            }

                            else -> return
                        }
                    } catch (e: Exception) {
                        // Errors are only printed, so a malformed event leaves the loader showing
                        // with no status check started.
                        e.printStackTrace()
                    }
                }
            }

            override fun onStartWaitingDialogCreated(p0: View?) {
            }

            /**
             * Supplies no custom web view client and no merchant view to the SDK.
             */
            override fun createDortarixSafeWebViewClient(): WebViewClient? {
                return null
            }

            override fun getMerchantView(
                p0: ViewGroup?,
                p1: MerchantViewType?
            ): View? {
                return null
            }

        }
    }

    /**
     * The SDK's status string arrives as eventName and is only logged. The actual outcome comes
     * from the server-side check, which starts whatever that status is.
     */
    private fun forwardProcessResult(eventName: String, payload: JSONObject, txnFlow: String) {
        println("DortaRix Status: $eventName")
        val mPayload = payload["payload"] as JSONObject
        // Picks the loot or cart status check the same way onCreate split the extras, with null
        // treated as the cart flow.
        if (isLoot == true && isLoot != null) {
            checkLootPaymentStatus(txnFlow)
        } else {
            checkPaymentStatus(txnFlow)
        }


    }

    /**
     * Waits three seconds and then starts PaymentStatusHandler with the draft order's receipt and
     * the customer id. Ticks only log.
     */
    fun checkPaymentStatus(method: String) {
        countDownTimer = object : CountDownTimer(3000L, 1000L) {
            override fun onFinish() {
                val paymentStatus = HashMap<String, String>()
                // Both !! reads throw NullPointerException inside onFinish if the draft order has
                // no receipt or no customer is logged in.
                paymentStatus["receipt"] = getDraftOrder().resbody?.receipt!!
                paymentStatus["customer_id"] = UserSession.getCustomerId()!!
                PaymentStatusHandler(
                    this@DortaRixStatusActivity, paymentStatus, method
                ).start()
            }

            override fun onTick(p0: Long) {
                println("Waiting!")
            }

        }.start()
    }

    /**
     * Mirrors checkPaymentStatus but starts LootPaymentStatusHandler instead.
     */
    private fun checkLootPaymentStatus(paymentFlow: String) {
        countDownTimer = object : CountDownTimer(3000L, 1000L) {
            override fun onFinish() {
                val paymentStatus = HashMap<String, String>()
                paymentStatus["receipt"] = getDraftOrder().resbody?.receipt!!
                paymentStatus["customer_id"] = UserSession.getCustomerId()!!
                LootPaymentStatusHandler(
                    this@DortaRixStatusActivity,
                    paymentStatus,
                    paymentFlow
                ).start()
            }

            override fun onTick(p0: Long) {
            }
        }.start()
    }

    /**
     * Replaces the in-process layout with the status layout and shows success or failure. On
     * success, the passed bundle is forwarded to the next screen. On failure, it is not used.
     */
    fun showStatusFromCallback(paymentStatus: Boolean, payload: Bundle) {
        findViewById<LinearLayout>(R.id.dortarix_inprocess_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.dortarix_status_layout).visibility = View.VISIBLE
        if (paymentStatus) {
            Glide.with(this).load(R.drawable.ic_ticked)
                .into(findViewById<ImageView>(R.id.dortarix_status_iv))
            // The countdown runs three seconds with one-second ticks. For example, a tick at 2995
            // ms left shows "Redirecting in 2 sec..." because the integer division drops the
            // remainder.
            countDownTimer = object : CountDownTimer(3000L, 1000L) {
                override fun onFinish() {
                    println("ShowDortaRixStatusThankYou: $payload")
                    // Loot payments open MinuteLootStatusActivity with the payload as extras.
                    // Everything else goes to the order-placed screen.
                    if (isLoot == true && isLoot != null) {
                        val lootIntent =
                            Intent(
                                this@DortaRixStatusActivity,
                                MinuteLootStatusActivity::class.java
                            )
                        lootIntent.putExtras(payload)
                        startActivity(lootIntent)
                    } else {
                        Navigator.openOrderPlaced(
                            this@DortaRixStatusActivity,
                            payload
                        )
                    }
                    // Finishing after the start call removes this status screen from the back
                    // stack.
                    finish()
                }

                override fun onTick(p0: Long) {
                    findViewById<TextView>(R.id.dortarix_status_msg).text =
                        "Redirecting in ${p0 / 1000} sec..."
                }


            }.start()
        } else {
            Glide.with(this).load(R.drawable.ic_payment_failed)
                .into(findViewById<ImageView>(R.id.dortarix_status_iv))
            findViewById<TextView>(R.id.dortarix_status_title).text = "Payment Failed"
            findViewById<TextView>(R.id.dortarix_status_error).visibility = View.VISIBLE
            // A failed payment also records last-payment details before the screen closes on its
            // own.
            addLastPaymentDetails()

            countDownTimer = object : CountDownTimer(3000L, 1000L) {
                override fun onFinish() {
                    // Failure simply closes the screen after three seconds, without opening any
                    // other screen.
                    finish()
                }

                override fun onTick(p0: Long) {
                    findViewById<TextView>(R.id.dortarix_status_msg).text =
                        "Redirecting in ${p0 / 1000} sec..."
                }


            }.start()
        }
    }

    /**
     * A null message shows nothing. Otherwise, the dialog's OK button sends the user to the home
     * screen, identified to the navigator as coming from razorPayActivity.
     */
    fun showErrorDialog(message: String?) {
        message?.let {
            SugarSingleButtonDialogFragment.show(this, it)
            SugarSingleButtonDialogFragment.setButton(
                object : SugarSingleButtonDialogFragment.SingleButtonClickListener {
                    override fun onClick(view: View) {
                        Navigator.openHomeScreenWithAddToCart(
                            this@DortaRixStatusActivity, Constants.Activity.razorPayActivity
                        )
                    }
                }, resources.getString(R.string.title_ok)
            )
        }
    }

    /**
     * Returns true only when all three checks pass: the pincode allows COD, the cart total is
     * within the COD threshold, and the cart's payment options allow COD.
     */
    fun isCodEligibleFor(
        pinCodeVerifyRespone: PincodeVerifyResponse?,
        cart: Cart?
    ): Boolean {
        val isCodEligibleForPinCode =
            pinCodeVerifyRespone != null && pinCodeVerifyRespone.resbody?.pincode_cod == 1
        val isCodCartAmountInBounds =
            if (cart?.cartAmountThreshold?.cod?.trim()?.isNotEmpty() == true) {
                val codThreshold = cart.cartAmountThreshold?.cod?.trim()?.toDouble()
                if (codThreshold != null) {
                    (cart.invoice?.total?.trim()?.toDouble() as Double) <= codThreshold
                } else {
                    false
                }
            } else {
                false
            }
        // A null cart or null payment option counts as COD not allowed.
        val isCodAllowedForCart = cart?.paymentOption?.cod ?: false
        return isCodEligibleForPinCode && isCodCartAmountInBounds
                && isCodAllowedForCart
    }

    override fun onBackPressed() {
        // Nothing happens unless the holder reports that it handled the back press.
        if (getHyperInstance().handleBackPress()) {
            if (codFlow) {
                try {
                    // The "Yes" button carries the cancel id and the "No" button carries the done
                    // id, so "Yes" marks the payment as failed and "No" only dismisses the sheet.
                    val bsDialog =
                        BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
                    bsDialog.setContentView(R.layout.bottomsheet_cod_confirmation)
                    val closeBtn = bsDialog.findViewById<Button>(R.id.bs_dortarix_cod_cancel)
                    val addressBtn = bsDialog.findViewById<Button>(R.id.bs_dortarix_cod_done)
                    val bsTittle = bsDialog.findViewById<TextView>(R.id.cod_bottomsheet_msg)
                    bsTittle?.text = "Do you want to cancel this payment?"
                    addressBtn?.text = "No"
                    closeBtn?.text = "Yes"
                    // A width of MATCH_PARENT with weight 1 makes the two buttons share the row
                    // equally, each with a 10-pixel margin on both sides.
                    var layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F
                        )
                    layoutParams.setMargins(10, 0, 10, 0)
                    addressBtn?.layoutParams = layoutParams
                    closeBtn?.layoutParams = layoutParams

                    addressBtn?.setOnClickListener {
                        bsDialog.dismiss()
                    }
                    closeBtn?.setOnClickListener {
                        bsDialog.dismiss()
                        // Confirming the cancel runs the failure path with an empty bundle. That
                        // records last-payment details and closes the screen after three seconds.
                        showStatusFromCallback(false, Bundle())
                    }

                    bsDialog.setCancelable(true)
                    bsDialog.show()
                } catch (e: Exception) {
                    // Errors while building the sheet are only printed, which leaves the back
                    // press with no effect.
                    e.printStackTrace()
                }
            } else {
                if (!backBlocked) {
                    super.onBackPressed()
                }
            }
        }
    }

    private fun getPaymentViewModel(): PaymentScreenViewModel {
        return paymentViewModel
    }

    /**
     * Tracks the COD attempt, records last-payment details, sets the process-wide payment type to
     * COD, and sends a DraftOrder through CodOrderHttpHandler.
     */
    private fun placeCodOrder() {
        trackPaymentEvent(cart, "new", "cod")
        addLastPaymentDetails()
        // Every branch makes the same choice: codTotal when isConvenienceFee is true, otherwise
        // removed_coupon_amt. A null amount later becomes the text "null" through toString.
        val codAmt =
            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) {
                if (cart?.payment_mode?.razorpay_offers == true) {
                    if (cart?.invoice?.isConvenienceFee == true) cart?.invoice?.codTotal else cart?.payment_mode?.removed_coupon_amt
                } else {
                    if (cart?.invoice?.isConvenienceFee == true) cart?.invoice?.codTotal else cart?.payment_mode?.removed_coupon_amt
                }
            } else {
                if (cart?.invoice?.isConvenienceFee == true) cart?.invoice?.codTotal else cart?.payment_mode?.removed_coupon_amt
            }
        val user = SugarPreferences.getUserObject(this)
        // Constants.PaymentType.paymentType is shared static state, and it is set here before the
        // DraftOrder reads it.
        Constants.PaymentType.paymentType = Constants.PaymentType.COD
        val advertisingId = SugarPreferences.getAdvertisingId(this)
        // The same address object is passed in two positions. The app instance id is empty if
        // Firebase has not answered yet.
        val draftOrder = DraftOrder(
            user?.email, Constants.PaymentType.paymentType, Constants.PaymentType.paymentGateWay,
            codAmt.toString(), "", address?.phone.toString(), address, address, null, advertisingId,
            null, null, getAppInstanceId(), null,
            null, true, null, null, null, null
        )
        CodOrderHttpHandler(this, draftOrder).start()
    }

    /**
     * The cancel button closes the whole activity. The done button places the COD order and then
     * dismisses the sheet.
     */
    private fun showCodConfirmationSheet() {
        val bsDialog = BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
        bsDialog.setContentView(R.layout.bottomsheet_cod_confirmation)
        val closeBtn = bsDialog.findViewById<Button>(R.id.bs_dortarix_cod_cancel)
        val addressBtn = bsDialog.findViewById<Button>(R.id.bs_dortarix_cod_done)
        closeBtn?.setOnClickListener {
            finish()
        }
        addressBtn?.setOnClickListener {
            placeCodOrder()
            bsDialog.dismiss()
        }
        bsDialog.setCancelable(true)
        bsDialog.show()
    }

    fun openCodSheet() {
        showCodConfirmationSheet()
    }

    fun setCodFlow(flag: Boolean) {
        codFlow = flag
    }

    /**
     * Both trackers receive the same method, user label, pre-tax subtotal and coupon code. A null
     * discount code is sent as the text "null".
     */
    private fun trackPaymentEvent(cart: Cart?, newUser: String, paymentMethod: String) {
        val amount = cart?.invoice?.total?.let { DimensionUtils.parseAmount(it) }
        val totalProducts = cart?.products?.count()

        val priceWithoutGst = cart?.invoice?.subtotal?.let { DimensionUtils.parseAmount(it) }
        val couponCode = cart?.invoice?.discount_code.toString()
        val couponDiscountAmount = cart?.invoice?.discount_price?.let { DimensionUtils.parseAmount(it) }

        PaymentEventTracker.trackPaymentInitiated(
            this, paymentMethod, newUser,
            priceWithoutGst, couponCode
        )

        CheckoutEventTracker.trackPaymentInitiated(this, paymentMethod, newUser, priceWithoutGst, couponCode)
    }

    fun getDraftOrder(): DortaRixDraftOrderData {
        return draftOrder
    }

    /**
     * Sends the customer id parsed to a Long, together with empty method fields. A non-numeric id
     * throws NumberFormatException, and a missing one is sent as null.
     */
    private fun addLastPaymentDetails() {
        val lastPaymentDetails = LastPaymentDetails(
            UserSession.getCustomerId()?.toLong(),
            "",
            ChildrensForMethods("")
        )
        println("DortaRixTest LastPayment: $lastPaymentDetails")
        LastPaymentHandler(
            this,
            lastPaymentDetails
        ).start()
    }

    private fun getOrderViewModel(): DortaRixViewModel {
        return orderViewModel
    }

    /**
     * Starts ThankYouHttpHandler, which is given only this activity.
     */
    fun createThankYou() {
        ThankYouHttpHandler(
            this
        ).start()
    }

    /**
     * The parameters are filled only when a customer is logged in. Otherwise,
     * LootThankYouHttpHandler receives an empty map.
     */
    fun createLootThankYou() {
        val createThankYouParams = HashMap<String, String>()
        if (UserSession.getCustomerId() != null) {
            createThankYouParams["source_screen_name"] = "HomePage"
            createThankYouParams["customer_id"] = UserSession.getCustomerId()!!

            createThankYouParams["app_version"] = "137"
            createThankYouParams["platform"] = Constants.OS.android.toString()

            createThankYouParams["time_stamp"] = ""
            createThankYouParams["feature_name"] = ""
            createThankYouParams["raid_time_duration"] = ""
        }
        println("Create ThankYou Response")
        LootThankYouHttpHandler(
            this,
            createThankYouParams
        ).start()
    }

    fun setDraftOrder(draftOrder: DortaRixDraftOrderData) {
        this.draftOrder = draftOrder
    }

    fun getHyperInstance(): HyperServiceHolder {
        return hyperInstance
    }

    fun setHyperInstance(hyperContrib: HyperServiceHolder) {
        this@DortaRixStatusActivity.hyperInstance = hyperContrib
    }

    fun setAppInstanceId(appInstanceId: String) {
        this.appInstanceId = appInstanceId
    }

    fun getAppInstanceId() = appInstanceId



    /**
     * Lets code that holds an activity reference reach its view models and status display without
     * going through the renamed property getters.
     */
    companion object {
        fun getOrderViewModel(activity: DortaRixStatusActivity): DortaRixViewModel = activity.orderViewModel

        fun getPaymentViewModel(activity: DortaRixStatusActivity): PaymentScreenViewModel = activity.paymentViewModel

        fun showStatusFromCallback(activity: DortaRixStatusActivity, paymentStatus: Boolean, payload: Bundle) {
            activity.showStatusFromCallback(paymentStatus, payload)
        }
    }
}
