/*
 * Runs one payment through the SDK held by hyperInstance and turns its result into an order
 * outcome. onCreate creates and initiates hyperInstance, starts fetching appInstanceId, and then
 * readIntentAndStartPayment copies the intent extras into fields and hands the payload to process.
 * The SDK replies through onEvent. A CHARGED status leads to initVerifySignature and then to the
 * status screen. Four failure statuses try a cash-on-delivery order through
 * initCODDraftOrderService when DuoMediatorResult allows it and isCodEligible passes. Every other
 * status sends the user back. The fields filled from the intent act as shared state for all these
 * steps.
 */
package com.app.sugarcosmetics.razorpay

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsTracker
import analytics.PurchaseEventTracker
import analytics.PurchaseTracker
import analytics.RemoteConfigUpdateChecker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.JustPayVerifySignatureResbody
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.bumptech.glide.Glide
import com.razorpay.Razorpay
import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallback
import app.navigation.Navigator
import app.dortarix.viewmodel.DortaRixClient
import org.json.JSONObject
import payment.DuoMediatorResult
import app.session.SugarPreferences
import session.UserSession
import toast.ToastHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.device.DimensionUtils
import requests2.PaymentScreenViewModel
import java.util.UUID

class RazorPayWebViewActivity : AppCompatActivity(),HyperPaymentsCallback,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {

    var paymentMethod: String?=null
    /**
     * Copied from the GUEST_AVAILABLE extra; GuestVerifySignatureHttpHandler reads it when
     * building the order-placed bundle.
     */
    var guestAvailable: Boolean = false
    var address: Address?=null
    var cart: Cart?=null
    /**
     * Read only by isCodEligible, where its pincode_cod flag must equal 1.
     */
    var pincodeResponse: PincodeVerifyResponse?=null
    /**
     * onActivityResult forwards results to it only while it is non-null.
     */
    var razorpay: Razorpay?=null
    /**
     * Taken from UserSession at the end of readIntentAndStartPayment; it is sent with the
     * signature check and with the saved VPA.
     */
    private var sessionId: String?=null
    var draftToken: String?=null
    /**
     * Nullable, but every check uses == true, so null behaves like false and ends in setResult and
     * finish instead of the home screen.
     */
    private var fromCart: Boolean?=null
    /**
     * Supplies dortarix_order_id and receipt to the signature check; if it is null, both are sent
     * as null.
     */
    var draftOrderResbody: JustpayDraftOrderResbody? = null
    /**
     * When non-null after a CHARGED verification, it is saved against the customer through
     * saveVpaId.
     */
    var vpaId: String? = null

    /**
     * Assigned in onCreate before readIntentAndStartPayment and onBackPressed use it; any earlier
     * access throws.
     */
    lateinit var hyperInstance: HyperServiceHolder
    /**
     * Stays empty until the Firebase listener in onCreate sets it, so requests built earlier carry
     * an empty value.
     */
    var appInstanceId: String = ""
    /**
     * Holds only the latest redirect timer, which onDestroy cancels.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Created on first access, which happens inside the HTTP handlers, after onCreate has attached
     * the activity.
     */
    val viewModel by lazy { ViewModelProvider(this)[PaymentScreenViewModel::class.java] }

    init {

        //create an instance of RemoteConfigUpdateChecker of the activity's context using RemoteConfigUpdateChecker#with.
        RemoteConfigUpdateChecker.with(this)
            //After creating the RemoteConfigUpdateChecker instance, set the listener to get callback for update.
            .setOnUpdateNeededListener(this)
            //After setting the OnUpdateNeededListener, call the check method.
            .check()
    }

    /**
     * Passes the remote COD_ON_PAY_FAIL value as a Long to DuoMediatorResult; that object's
     * isCodAllowed later gates the COD fallback in onEvent.
     */
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        println("RazorPayWebActivity OnUpdateNeeded: "+firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.COD_ON_PAY_FAIL).asLong())
        DuoMediatorResult.updateFromRemoteConfig(firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.COD_ON_PAY_FAIL).asLong())
    }

    // COD fallback needs COD at the pincode, a total within the COD threshold and COD enabled for the cart
    private fun isCodEligible(
        pinCodeVerifyResponse: PincodeVerifyResponse?,
        cart: Cart?
    ): Boolean {
        println("RazorPay Pincode: $pinCodeVerifyResponse && Cart: $cart")
        // A missing response or resbody compares null with 1 and gives false.
        val C1 = pinCodeVerifyResponse?.resbody?.pincode_cod == 1
        // A blank or absent threshold makes C2 false. With threshold "1500" and invoice total
        // "1200.00", 1200.0 <= 1500.0 gives true. A null total throws at the !!, and non-numeric
        // text throws NumberFormatException; both land in onEvent's catch, which shows the failed
        // status.
        val C2 = if (cart?.cartAmountThreshold?.cod?.trim()?.isNotEmpty() == true) {
            val codThrsh = cart.cartAmountThreshold?.cod?.trim()?.toDouble()
            codThrsh != null && cart.invoice?.total?.trim()?.toDouble()!! <= codThrsh
        }else{
            false
        }
        // A null paymentOption or cod compares with true and gives false.
        val C3 = cart?.paymentOption?.cod == true
        println("Razorpayweb COD status C1 $C1 C2 $C2 C3 $C3")
        return C1 && C2 && C3
    }

    fun showErrorDialog(message: String?) {
        // A null message shows no dialog at all.
        if (message != null) {
            SugarSingleButtonDialogFragment.setMessage(this,message)
            SugarSingleButtonDialogFragment.show(object : SugarSingleButtonDialogFragment.SingleButtonClickListener{
                override fun onClick(view: View) {
                    // The only exit offered is the home screen with the cart, tagged with this
                    // activity as the source.
                    Navigator.openHomeScreenWithAddToCart(this@RazorPayWebViewActivity, Constants.Activity.razorPayActivity)
                }
            },getString(R.string.title_ok))
        }
    }

    private fun readIntentAndStartPayment() {
        // Without extras nothing is read and no payment starts, so the screen stays on its loader.
        if (intent!=null && intent.extras!=null){
            val intentExtras=intent.extras
            // Envelope handed to process: a requestId, the service string and, when present, the
            // payload.
            val cleverTapPayloadJson = JSONObject()
            // A new random id is made on each call, so each hand-off carries its own request id.
            val requestId = UUID.randomUUID().toString()
            cleverTapPayloadJson.put(
                "requestId",
                requestId
            )
            cleverTapPayloadJson.put(
                "service",
                getString(R.string.payLoad_service)
            )
            paymentMethod = intentExtras?.getString("method")
            guestAvailable =
                intentExtras?.getBoolean("GUEST_AVAILABLE") == true
            draftToken = intentExtras?.getString(Constants.Bundle.DRAFT_TOKEN)
            // Also false when the key is absent, so fromCart is never null once extras exist.
            fromCart = intentExtras?.getBoolean(Constants.Bundle.fromCart)
            draftOrderResbody = intentExtras?.getParcelable(
                Constants.Bundle.DRAFT_ORDER
            )
            vpaId = intentExtras?.getString(Constants.Bundle.VPA_ID)
            cart= intentExtras?.getParcelable(Constants.Bundle.cart)
            address = intentExtras?.getParcelable(
                Constants.Bundle.selectAddress
            )
            pincodeResponse= intentExtras?.getParcelable(
                Constants.Bundle.PIN_CODE_RESPONSE
            )
            println("Method : $paymentMethod")
            println("RazorPayActivityWeb: Cart: $cart + Address: $address + PinCode: $pincodeResponse")
            val jsonPayload=intentExtras?.getString(Constants.Bundle.payload)
            val jsonObject = com.google.gson.Gson().fromJson(jsonPayload, JSONObject::class.java)
            // A null payload shows a toast and never reaches the SDK, and the activity stays open.
            if (jsonPayload!=null) {
                // Malformed payload text throws JSONException here, and nothing in this method
                // catches it.
                val payload= JSONObject(jsonPayload)
                cleverTapPayloadJson.put("payload", payload)
                val jp = payload.toString()
                println("DortaRix final Payload $jp.toString()")
                // The payload is passed on only if the SDK reports itself initiated; otherwise no
                // process call is made.
                if (hyperInstance.isInitiated) {
                    hyperInstance.process(cleverTapPayloadJson)
                }
            } else {
                Toast.makeText(this,"Oh no! Server Down, Please try again in sometime", Toast.LENGTH_LONG).show()
            }

            // Stored after the hand-off; the signature check and the VPA save read it later.
            sessionId = UserSession.sessionId

        }
    }

    private fun initCODDraftOrderService() {
        println("COD was called!")
        // Logged as a new purchase of type cod before the order request is sent.
        logCartAnalytics(cart, "new", "cod")
        // With razorpay_offers true, the total is removed_coupon_amt instead of invoice.total, for
        // example a 500 total with offers on sends the coupon-free amount. A null from either path
        // becomes the string "null" below.
        val total =if ( cart?.payment_mode?.razorpay_offers == true){
            cart?.payment_mode?.removed_coupon_amt
        }else {
            cart?.invoice?.total
        }
        val userObject= SugarPreferences.getUserObject(this)
        println("UserObject: $userObject")
        // Sets the shared payment type to COD first, because DraftOrder reads it on the next line.
        Constants.PaymentType.paymentType = Constants.PaymentType.COD
        val guide=SugarPreferences.getAdvertisingId(this)
        // The same address is passed in both address positions, and prepaid_converted_cod is true,
        // which marks this order as coming from a failed prepaid payment.
        val draftOrder = DraftOrder(
            userObject?.email,
            Constants.PaymentType.paymentType,
            Constants.PaymentType.paymentGateWay,
            total.toString(),
            "",
            address?.phone.toString(),
            address,
            address,
            aa_id=guide,
            appInstanceId=appInstanceId,
            prepaid_converted_cod =true
        )
        println("draftOrder for Failed COD: $draftOrder")
        object : SugarHttpHandler() {
            override fun execute() {
                val orderPlaceResponseLiveData = viewModel.initCodDraftOrder(draftOrder)
                // A null LiveData means no request is observed, so the user gets no feedback.
                if (orderPlaceResponseLiveData != null) {
                    orderPlaceResponseLiveData.observe(this@RazorPayWebViewActivity, object : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse?,RefreshTokenMainRespone>(this@RazorPayWebViewActivity, this) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                println("ResponseIsOkWithSuccessFromSugarServer: $response")

                                AnalyticsTracker.logPurchaseCompleted(this@RazorPayWebViewActivity)
                                val bundle = Bundle()
                                bundle.putParcelable(
                                    Constants.Bundle.placedOrder,
                                    response
                                )
                                bundle.putString(Constants.Bundle.paymentProcedure, "cod")
                                // Tells the order screen that this order was placed as COD after a
                                // failed payment.
                                bundle.putBoolean(Constants.TagsForUi.COD_ON_FAIL, true)
                                SugarPreferences
                                    .clearCheckOutAddress(this@RazorPayWebViewActivity)
                                Navigator.openOrderPlaced(
                                    this@RazorPayWebViewActivity,
                                    bundle
                                )
                            }

                            // The message shown on failure comes from the response; a null
                            // response shows "null".
                            override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailsResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                println("Failed Response: $response")
                               ToastHelper(this@RazorPayWebViewActivity).showError(response?.message.toString())
                            }

                            // Out-of-range cart quantities get the dialog that leads home instead
                            // of a toast.
                            override fun responseIsOkWithCartQuantityIsOutOfRange(response: PlacedOrderDetailsResponse?) {
                                super.responseIsOkWithCartQuantityIsOutOfRange(response)
                                showErrorDialog(response?.message)
                            }
                        })
                }
            }
        }.start()
    }

    private fun initVerifySignature() {
        val guide=SugarPreferences.getAdvertisingId(this)
        // Built when the handler is created; if the Firebase fetch has not returned yet,
        // appInstanceId is sent empty.
        val resbody= JustPayVerifySignatureResbody(sessionId,draftOrderResbody?.dortarix_order_id,draftOrderResbody?.receipt,guide,appInstanceId)
        object : SugarHttpHandler() {
            override fun execute() {
                val result = viewModel.verifySignature(resbody)
                result?.observe(this@RazorPayWebViewActivity,
                    object : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse?, RefreshTokenMainRespone>(
                        this@RazorPayWebViewActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            val bundle = Bundle()
                            val orderState = response?.resbody?.order_status?.status
                            // Kotlin's nullable equals gives false for a null status, so a
                            // response without order_status takes the failure branch.
                            if (orderState.equals("CHARGED")) {
                                bundle.putParcelable(Constants.Bundle.placedOrder, response)
                                SugarPreferences.clearCheckOutAddress(this@RazorPayWebViewActivity)
                                // The VPA is saved only when one came in the intent, using the
                                // customer id and method returned by the server.
                                if (vpaId != null) {
                                    val customerId=response?.resbody?.order_status?.customer_id
                                    val paymentMethod=response?.resbody?.order_status?.payment_method
                                    saveVpaId(JustPayVpa(sessionId = sessionId, customerId = customerId,paymentMethod= paymentMethod, vpa = vpaId))
                                }
                                // Success shows the tick and, after the three-second timer, opens
                                // the order screen with this bundle.
                                showPaymentStatus(true, bundle)
                            } else {
                                Toast.makeText(applicationContext, "Transaction failed", Toast.LENGTH_LONG).show()
                                showPaymentStatus(false, bundle)
                                // Set after the timer starts; the result only reaches the caller
                                // when the timer's onFinish finishes the activity.
                                setResult(RESULT_OK)
                            }
                        }

                        // A server-side failure closes the screen at once, without the status
                        // screen.
                        override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailsResponse?) {
                            super.responseIsOkWithFailFromSugarServer(response)
                            Toast.makeText(applicationContext, "Transaction failed", Toast.LENGTH_LONG).show()
                            setResult(RESULT_OK)
                            finish()
                        }
                    })
            }
        }.start()
    }

    private fun logCartAnalytics(cart: Cart?, isNew: String?, type: String?) {
        val products = cart?.products
        // Only the first four products are looked up; a null products list gives nulls throughout.
        val product1 = if (products != null) DimensionUtils.getProductAt(products, 0) else null
        val product2 = products?.let { DimensionUtils.getProductAt(it, 1) }
        val product3 = products?.let { DimensionUtils.getProductAt(it, 2) }
        val product4 = products?.let { DimensionUtils.getProductAt(it, 3) }

        val item1Name = if (product1 != null) product1.title else null
        val item1Category = if (product1 != null) product1.product_type else null
        val item1Price = if (product1 != null) product1.price else null
        val item1Quantity = if (product1 != null) product1.quantity else null
        val item2Name = if (product2 != null) product2.title else null
        val item2Category = if (product2 != null) product2.product_type else null
        val item2Price = if (product2 != null) product2.price else null
        val item2Quantity = if (product2 != null) product2.quantity else null
        val item3Name = if (product3 != null) product3.title else null
        val item3Price = if (product3 != null) product3.price else null
        val item3Quantity = if (product3 != null) product3.quantity else null
        val item3Category = if (product3 != null) product3.product_type else null
        val item4Name = if (product4 != null) product4.title else null
        val item4Price = if (product4 != null) product4.price else null
        val item4Quantity = if (product4 != null) product4.quantity else null
        val item4Category = if (product4 != null) product4.product_type else null

        val totalQuantity = cart?.invoice?.total?.let { DimensionUtils.parsePrice(it) }
        val totalCount = cart?.products?.size ?: 0
        val subTotal = cart?.invoice?.subtotal?.let { DimensionUtils.parsePrice(it) }


        // A missing discount code becomes the string "null" in both tracker calls.
        val discountCode = cart?.invoice?.discount_code.toString()
        val discountedValue = cart?.invoice?.discount_price?.let { DimensionUtils.parsePrice(it) }

        // Both trackers receive the same type, new flag, subtotal and discount code.
        PurchaseTracker.logPurchase(this, type, isNew, subTotal, discountCode)

        PurchaseEventTracker.logPurchaseEvent(
            this,
            type,
            isNew,
            subTotal,
            discountCode
        )
    }

    fun saveVpaId(justPayVpa: JustPayVpa) {
        object : SugarHttpHandler() {
            override fun execute() {
                // The response is observed only through the base observer's own handling; nothing
                // here reacts to it.
                val vpaIdResult = viewModel.saveVpa(justPayVpa)
                if (vpaIdResult != null) {
                    vpaIdResult.observe(
                        this@RazorPayWebViewActivity,
                        object : SugarBlockingUiNetworkObserver<SugarResponse?, RefreshTokenMainRespone>(
                            this@RazorPayWebViewActivity, this) {}
                    )
                }
            }
        }.start()
    }

    private fun showPaymentStatus(status: Boolean, bundle: Bundle?) {
        // Swaps the in-process layout for the status layout before filling it.
        findViewById<LinearLayout>(R.id.dortarix_inprocess_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.dortarix_status_layout).visibility = View.VISIBLE
        if (status) {
            Glide.with(this@RazorPayWebViewActivity).load(R.drawable.ic_ticked)
                .into(findViewById<ImageView>(R.id.dortarix_status_iv))
            // Runs three seconds with one-second ticks. l / 1000 is integer division, so 2990 ms
            // left shows "Redirecting in 2 sec...".
            countDownTimer = object : CountDownTimer(3000, 1000) {
                override fun onTick(l: Long) {
                    findViewById<TextView>(R.id.dortarix_status_msg).text =
                        "Redirecting in " + l / 1000 + " sec..."
                }

                override fun onFinish() {
                    // A null bundle is replaced by an empty one, so the order screen always gets a
                    // Bundle.
                    Navigator.openOrderPlaced(this@RazorPayWebViewActivity, bundle ?: Bundle())
                    finish()
                }
            }.start()
        } else {
            Glide.with(this@RazorPayWebViewActivity).load(R.drawable.ic_payment_failed)
                .into(findViewById<ImageView>(R.id.dortarix_status_iv))
            findViewById<TextView>(R.id.dortarix_status_title).text =
                "Payment Failed"
            findViewById<View>(R.id.dortarix_status_error).visibility =
                View.VISIBLE
            countDownTimer = object : CountDownTimer(3000, 1000) {
                override fun onTick(l: Long) {
                    findViewById<TextView>(R.id.dortarix_status_msg).text =
                        "Redirecting in " + l / 1000 + " sec..."
                }

                // After the failed countdown, cart users go home with the cart; others get
                // RESULT_OK and the activity closes.
                override fun onFinish() {
                    if (fromCart == true) Navigator.openHomeScreenWithAddToCart(this@RazorPayWebViewActivity, Constants.Activity.razorPayActivity) else {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }.start()
        }
    }

    override fun onStartWaitingDialogCreated(view: View?) {

    }

    override fun createDortarixSafeWebViewClient(): WebViewClient? {
        return null
    }

    override fun getMerchantView(
        rootView: ViewGroup?,
        viewType: MerchantViewType?
    ): View? {
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result reaches razorpay only when that field has been set.
        if (razorpay != null) {
            razorpay?.onActivityResult(requestCode, resultCode, data)
            data.toString()
        }
    }

    override fun onBackPressed() {
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Cancel Transaction?")
        alertDialogBuilder.setMessage("Do you really want to cancel this transaction?")
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert)
        // The SDK handles back first; the activity's own back behaviour runs only when
        // handleBackPress returns true.
        val onBackPressed: Boolean = hyperInstance.handleBackPress()
        onBackPressed.toString()
        if (onBackPressed) {
            super.onBackPressed()
            onBackPressed.toString()
        }
        val alertDialog: AlertDialog = alertDialogBuilder.create()
        alertDialog.setCancelable(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending onFinish from navigating or finishing after the activity is
        // gone.
        countDownTimer?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before showPaymentStatus and the Glide call look up views by id.
        setContentView(R.layout.activity_razor_pay_web_view)

        // Must come before readIntentAndStartPayment, which reads isInitiated, because the field
        // is lateinit.
        hyperInstance = HyperServiceHolder(this)
        hyperInstance.setCallback(this)
        // Initiated as the other HyperSDK screens do; the payment is handed only to an initiated SDK.
        // A guest has no customer id: the device stands for the guest.
        (UserSession.getCustomerId() ?: UserSession.deviceId())?.let { hyperInstance.initiate(DortaRixClient.builder.initiatePayload(it)) }
        // appInstanceId is filled in on a background thread. The COD draft order and the signature
        // check both read it, and send it empty if this has not finished first.
        Thread {
            Firebase.analytics.appInstanceId
                .addOnSuccessListener { user_pseudo_id ->
                    appInstanceId = user_pseudo_id
                }
        }.start()
        // Runs after initiate has been called, so the isInitiated check inside sees that call's
        // effect.
        readIntentAndStartPayment()

        // The transparent loader animation plays in the status progress view while the payment
        // runs.
        Glide.with(this).load(R.raw.loader_transperant)
            .into(findViewById<ImageView>(R.id.dortarix_status_progress))
    }

    override fun onEvent(jsonObject: JSONObject?, responseHandler: DortarixResponseHandler?) {
        try {
            // A missing "event" key makes getString throw, and the catch shows the failed status.
            // A null jsonObject falls to the else branch.
            when (jsonObject?.getString("event")) {
                "hide_loader" -> {
                }
                "process_result" -> {
                    Log.e("process_result", jsonObject.toString())
                    val b: Boolean = jsonObject!!.has("error")
                    // getBoolean("error") throws when the key is absent, so a process_result
                    // without "error" ends in the catch and the failed status screen.
                    println("Error: $b and Error is " + JSONObject(jsonObject.toString()).getBoolean("error"))
                    // Results without a payload status go to the error branch further down.
                    if (JSONObject(
                            jsonObject.toString()
                        ).getJSONObject("payload").has("status")
                    ) {
                        when (JSONObject(jsonObject.toString()).getJSONObject(
                            "payload"
                        )
                            .getString("status")) {
                            "CHARGED" -> {
                                Toast.makeText(
                                    applicationContext,
                                    "Successful transaction",
                                    Toast.LENGTH_LONG
                                ).show()
                                // The COD flag is reset before verification, so a later failure in
                                // this activity does not fall back to COD.
                                DuoMediatorResult.reset()
                                initVerifySignature()
                            }
                            "PENDING_VBV" -> {
                                // bankErrorCode is read only once bankErrorMessage exists; if the
                                // code key is missing, getString throws into the catch.
                                if (jsonObject.getJSONObject("payload").has("bankErrorMessage")) {
                                    if (jsonObject.getJSONObject("payload").getString("bankErrorCode")
                                            .contains("BAD_REQUEST_ERROR")) {
                                        ToastHelper(this).showError(jsonObject.getJSONObject("payload")
                                            .getString("bankErrorMessage")
                                        )
                                    } else {
                                        Toast.makeText(
                                            applicationContext,
                                            getString(R.string.justPay_pinding_status),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                } else {
                                    Toast.makeText(
                                        applicationContext,
                                        getString(R.string.justPay_pinding_status),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                                // A pending bank result ends the screen the same way as the other
                                // pending states: cart users go home, others get RESULT_OK and the
                                // activity closes.
                                if (fromCart == true){ Navigator.openHomeScreenWithAddToCart(this, Constants.Activity.razorPayActivity)} else {setResult(RESULT_OK)
                                    finish()
                                }
                            }
                            "AUTHORIZING" -> {
                                Toast.makeText(
                                    applicationContext,
                                    "Transaction status is pending from bank",
                                    Toast.LENGTH_LONG
                                ).show()
                                if (fromCart == true) {
                                    Navigator.openHomeScreenWithAddToCart(this, Constants.Activity.razorPayActivity)
                                } else {
                                    setResult(RESULT_OK)
                                    finish()
                                }
                            }
                            "AUTHORIZATION_FAILED" -> {
                                Toast.makeText(
                                    applicationContext,
                                    "User completed authentication, but the bank refused the transaction",
                                    Toast.LENGTH_LONG
                                ).show()
                                val result = DuoMediatorResult
                                // Example: with isCodAllowed true, pincode_cod 1, threshold
                                // "2000", total "1500" and paymentOption.cod true, a COD order is
                                // placed. If any one of these fails, the failed status screen
                                // shows instead. The same rule repeats for the next three
                                // statuses.
                                if (result.isCodAllowed && isCodEligible(pincodeResponse,cart)) {
                                    // The reset happens before the COD request, so the fallback is
                                    // used at most once per allowance.
                                    result.reset()
                                    initCODDraftOrderService()
                                }else {
                                    showPaymentStatus(false, Bundle())
                                }
                            }
                            "AUTO_REFUNDED" -> {
                                Toast.makeText(
                                    applicationContext,
                                    "Transaction is automatically refunded",
                                    Toast.LENGTH_LONG
                                ).show()
                                val result = DuoMediatorResult
                                if (result.isCodAllowed && isCodEligible(pincodeResponse,cart)) {
                                    result.reset()
                                    initCODDraftOrderService()
                                }else {
                                    showPaymentStatus(false, Bundle())
                                }
                            }
                            "DORTARIX_DECLINED" -> {
                                Toast.makeText(
                                    applicationContext,
                                    "User input is not accepted by the underlying PG",
                                    Toast.LENGTH_LONG
                                ).show()
                                val result = DuoMediatorResult
                                if (result.isCodAllowed && isCodEligible(pincodeResponse,cart)) {
                                    result.reset()
                                    initCODDraftOrderService()
                                }else {
                                    showPaymentStatus(false, Bundle())
                                }
                            }
                            "AUTHENTICATION_FAILED" -> {
                                Toast.makeText(
                                    applicationContext,
                                    "User did not complete authentication",
                                    Toast.LENGTH_LONG
                                ).show()
                                val result = DuoMediatorResult
                                if (result.isCodAllowed && isCodEligible(pincodeResponse,cart)) {
                                    result.reset()
                                    initCODDraftOrderService()
                                }else {
                                    showPaymentStatus(false, Bundle())
                                }
                            }
                            "STARTED" -> {
                                Toast.makeText(
                                    applicationContext,
                                    "Transaction is pending. Dortarix system isn't able to find a gateway to process a transaction",
                                    Toast.LENGTH_LONG
                                ).show()
                                if (fromCart == true) {
                                    Navigator.openHomeScreenWithAddToCart(this, Constants.Activity.razorPayActivity)
                                } else {
                                    setResult(RESULT_OK)
                                    finish()
                                }
                            }
                            "VBV_SUCCESSFUL" -> {
                                Toast.makeText(
                                    applicationContext,
                                    "Authorization is in progress",
                                    Toast.LENGTH_LONG
                                ).show()
                                if (fromCart == true) {
                                    Navigator.openHomeScreenWithAddToCart(this, Constants.Activity.razorPayActivity)
                                } else {
                                    setResult(RESULT_OK)
                                    finish()
                                }
                            }
                            else -> {
                                if (fromCart == true) {
                                    Navigator.openHomeScreenWithAddToCart(this, Constants.Activity.razorPayActivity)
                                } else {
                                    setResult(RESULT_OK)
                                    finish()
                                }
                            }
                        }
                    } else {
                        // The error message is shown only when "error" is present and true;
                        // getString throws into the catch if errorMessage is missing.
                        if (jsonObject.has("error") && jsonObject.getBoolean("error")) {
                            ToastHelper(this).showError(jsonObject.getString("errorMessage"))
                        }
                        if (fromCart == true) {
                            Navigator.openHomeScreenWithAddToCart(this, Constants.Activity.razorPayActivity)
                        } else {
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                }
                "initiate_result" -> Log.wtf("initiate_result", jsonObject.toString())
                else -> {
                    Toast.makeText(applicationContext, "Transaction failed", Toast.LENGTH_LONG).show()
                    setResult(RESULT_OK)
                    finish()
                }
            }
        } catch (e: java.lang.Exception) {
            e.toString()
            e.printStackTrace()
            // Any exception while handling an event, including missing JSON keys, ends in the
            // failed status screen with its countdown.
            showPaymentStatus(false, Bundle())
        }
    }

    override fun onFailure() {
        TODO("Not yet implemented")
    }

}
