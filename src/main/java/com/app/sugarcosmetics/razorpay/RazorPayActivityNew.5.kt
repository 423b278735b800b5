package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import app.navigation.Navigator
import app.payment.ui.PaymentMethodListener
import app.payment.ui.VpaAdapter
import app.session.SugarPreferences
import analytics.RemoteConfigUpdateChecker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.local_storage.UserObject
import mostafa.ma.saleh.gmail.com.editcredit.EditCredit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import dortarix.DortaRixClient
import kotlin.math.roundToInt

// This file shows part of RazorPayActivityNew. This part builds the list of payment
// methods from the server response and starts the card, cardless EMI, CRED, net
// banking and pay-later payments.
// Members used here, declared in other parts:
//   fun fetchVpaAvailable()
//   fun startPayment()
//   fun showPaymentMethods(methods: ArrayList<Method>, flag: Boolean, apiKey: String?)
//   fun saveLastPaymentDetails(details: LastPaymentDetails)
//   fun parseNetBankingMethods(paymentMethods: JSONArray): ArrayList<ChildrensForMethods>
//   fun parseConsumerFinanceMethods(paymentMethods: JSONArray): ArrayList<ChildrensForMethods>
//   fun filterUpiApps(paymentMode: String?, subPaymentMode: String?): ArrayList<ChildrensForMethods>
//   fun parseWalletMethods(paymentMethods: JSONArray): ArrayList<ChildrensForMethods>
class RazorPayActivityNew : AppCompatActivity(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    PaymentMethodListener, RemoteConfigUpdateChecker.OnUpdateNeededListener {

    var userObject: UserObject? = null
    var apiKey: String? = null

    lateinit var appInstanceId: String
    var orderId: String? = null
    var amount: String? = null
    var cardSecurityCode: String? = null
    var cardExpMonth: String? = null
    var cardExpYear: String? = null
    var address: Address? = null
    var cart: Cart? = null
    var pincodeVerifyResponse: PincodeVerifyResponse? = null
    var selectedMethod: ChildrensForMethods? = null
    var paymentMethod: String? = null
    var guestAvailable: Boolean = false
    var guestUserDetails: GuestUserDetails? = null
    /**
     * The card payload is tokenized and saved only when this equals 1.
     */
    var attemptCount: Int? = 0

    /**
     * This throws JSONException when the response is null or malformed, or when payload or
     * paymentMethods is missing. In that case no methods are shown and no payment starts.
     */
    @Throws(JSONException::class)
    fun buildPaymentMethods(responseList: ArrayList<String>, response: String?) {

        val jsonObj = JSONObject(response)
        val payload = jsonObj.getJSONObject("payload")
        val paymentMethods = payload.getJSONArray("paymentMethods")

        val methods: ArrayList<Method> = ArrayList()
        // Methods appear in the order of responseList. Unrecognised entries are skipped, and a
        // repeated entry adds its method again.
        for (i in responseList) {
            when (i) {
                "COD" -> {

                    //parse cod
                    if (isCodAvailable(pincodeVerifyResponse, cart))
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
                    // UPI is always added, even with an empty app list. Net banking, wallet and
                    // pay later are added only when their parsed lists are non-empty.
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

        // The list is shown first, then VPA availability is fetched, and then startPayment runs.
        showPaymentMethods(methods, false, apiKey)
        fetchVpaAvailable()
        startPayment()
    }

    lateinit var hyperServiceHolder: HyperServiceHolder

    lateinit var loader: VpaAdapter

    fun startCardlessEmi(resBody: JustpayDraftOrderResbody?) {
        try {
            val payload = JSONObject()
            payload.put("currency", "INR")
            // The total is scaled to paise and truncated, so "499.50" gives "49950", but "0.29"
            // gives 28.999999999999996 and becomes "28". If resBody or the total is null, the
            // chain yields null, and toString() sends the literal text "null".
            val amount = (resBody?.invoice?.total?.toDouble()?.times(100))?.toInt().toString().trim()
            payload.put("amount", amount)
            payload.put("order_id", resBody?.dortarix_order_id)
            val userObj = SugarPreferences.instance.getUserObject(this)

            val mail = if (!guestAvailable) {
                userObj?.email
            } else {
                guestUserDetails?.emailId
            }
            payload.put("email", mail)
            payload.put("contact", address?.phone)
            payload.put("method", "cardless_emi")
            payload.put("provider", this.selectedMethod?.walletKey)
            val dortaRixClient = DortaRixClient()
            dortaRixClient.serialize(payload)
            Bundle()
            // This throws if the activity was started without extras. The catch below swallows it,
            // so no payment screen opens.
            val extras = this.intent.extras!!.apply {

                this.putString(
                    Constants.Bundle.payload,
                    payload.toString()
                )
                this.putString(
                    Constants.Bundle.customer_Id,
                    resBody?.dortarix_customer_id
                )
                this.putBoolean("GUEST_AVAILABLE", guestAvailable)
                this.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            }

            // Signed-in users must have a non-null userId and paymentMethod. Either one being null
            // throws before navigation, and the catch silently drops the payment start.
            if (!guestAvailable) {
                val userId = userObj?.userId!!.toLong()
                // The last payment is saved before the web view opens, so it is recorded even if
                // the payment later fails.
                saveLastPaymentDetails(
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
            // Any failure, including a bad number format in the total, is only printed, and the
            // user stays on this screen.
            e.printStackTrace()
        }
    }

    fun startCredPayment(resBody: JustpayDraftOrderResbody?) {
        try {
            // The lenient org.json parser accepts the unquoted key and single quotes, so this
            // starts as currency = INR.
            val payload = JSONObject("{currency:'INR'}")
            // Here the total is rounded rather than truncated, so "0.29" gives "29". As in the
            // cardless EMI flow, a null total is sent as the text "null".
            val amount = (resBody?.invoice?.total?.toDouble()?.times(100))?.roundToInt().toString()
            payload.put("amount", amount.toString().trim())
            payload.put("order_id", resBody?.dortarix_order_id)
            val userObj = SugarPreferences.instance.getUserObject(this)

            val mail = if (!guestAvailable) {
                userObj?.email
            } else {
                guestUserDetails?.emailId
            }

            // Put with a null value removes the key in org.json, so skipping null here has the
            // same result as the cardless EMI flow.
            mail?.let { payload.put("email", it) }
            payload.put("contact", address?.phone)
            payload.put("method", "app")
            payload.put("provider", "cred")
            payload.put("app_present", true)
            val javaScreen = DortaRixClient().serialize(payload)
            // This builds a fresh Bundle, so only these four keys reach the web view. The card,
            // cardless EMI and pay-later flows add their keys to the incoming intent extras
            // instead.
            val extras: Bundle = Bundle().apply {

                this.putString(Constants.Bundle.payload, javaScreen)

                this.putString(
                    Constants.Bundle.customer_Id,
                    resBody?.dortarix_customer_id
                )
                this.putBoolean("GUEST_AVAILABLE", guestAvailable)
                this.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            }

            // The saved last-payment entry uses this fixed object instead of selectedMethod.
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
                saveLastPaymentDetails(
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

    // Perform transaction operations
    fun startCardPayment(resBody: JustpayDraftOrderResbody?) {
        try {
            // The payment view opens only when the auth token and the receipt are both present.
            // Otherwise a line is printed with the token masked as "***", and nothing else
            // happens.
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

                // Only an attemptCount of exactly 1 turns on saveToLocker and tokenize. Any other
                // value, including 0 and null, sends false for both.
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


    fun startNetBankingPayment(resBody: JustpayDraftOrderResbody?) {
        try {
            // The same guard as the card flow applies: without an auth token and a receipt, only a
            // masked line is printed.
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

                DortaRixClient()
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
                    // This uses the userObject field, not a fresh read from SugarPreferences as in
                    // the cardless EMI and CRED flows, so the field must be set for signed-in
                    // users.
                    val userId = userObject?.userId!!.toLong()
                    saveLastPaymentDetails(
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

    fun isCodAvailable(pinCodeVerifyRespone: PincodeVerifyResponse?, cart: Cart?): Boolean {

        // COD needs all three checks to pass. The pincode flag must be exactly 1, and a missing
        // response counts as unavailable.
        val isPincodeVerified = pinCodeVerifyRespone?.resbody?.pincode_cod == 1
        // A missing or blank COD threshold disables COD. Otherwise the total must not exceed it,
        // so with a threshold of "2000" a total of "1499" or "2000" passes and "2001" fails. A
        // null invoice or total, or non-numeric text, throws here, and the exception reaches
        // buildPaymentMethods uncaught.
        val isCartAmountLesserThanCod = if (cart?.cartAmountThreshold?.cod?.trim()
                .isNullOrEmpty()
        ) false else cart!!.cartAmountThreshold!!.cod!!.trim().toDouble() >= cart.invoice!!.total!!.trim().toDouble()
        val codPaymentPresent = cart?.paymentOption?.cod == true
        return isPincodeVerified && isCartAmountLesserThanCod && codPaymentPresent

    }

    fun startPayLaterPayment(resBody: JustpayDraftOrderResbody?) {
        try {
            // Both the auth token and the receipt must be present; if either is missing, the
            // method only prints and returns.
            if (resBody != null && resBody.dortarix?.client_auth_token != null && resBody.receipt != null) {
                DortaRixClient()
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
                // The new keys are added to the incoming intent extras, and this throws if the
                // activity has none.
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
                    // Like net banking, this reads the userObject field, which must hold a userId
                    // for signed-in users.
                    val userId = userObject?.userId!!.toLong()
                    saveLastPaymentDetails(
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

}
