package com.app.sugarcosmetics.dortarix_Test

import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import analytics.RemoteConfigUpdateChecker
import app.dortarix.viewmodel.DortaRixClient
import app.payment.JusPaymentActions
import session.UserSession
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.dortarix.HideOtherPayments
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.dortarix.JusVPA
import com.app.sugarcosmetics.entity.dortarix.JusWallet
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.DeleteVpa
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallback
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class DortaRixPaymentActivity : AppCompatActivity(), JusPaymentActions,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {

    private lateinit var cart: Cart
    private lateinit var pincodeResponse: PincodeVerifyResponse
    private lateinit var hyperServiceHolder: HyperServiceHolder
    private lateinit var amount: String
    private lateinit var appInstanceId: String
    private val offerIds = ArrayList<String>()

    /**
     * cart and pincodeResponse are lateinit, so calling this before both are set throws
     * UninitializedPropertyAccessException.
     */
    fun updateCodVisibility() {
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
            return null
        }

        override fun getMerchantView(parent: ViewGroup?, viewType: MerchantViewType?): View? {
            return null
        }

        override fun onEvent(jsonObject: JSONObject?, dortarixResponseHandler: DortarixResponseHandler) {

            // The outer try guards the logging done before the inner try, such as getUserToken(),
            // so no exception escapes into the SDK's callback.
            try {
                // A null event is logged and otherwise ignored.
                if (jsonObject === null) {
                    println("${getUserToken()} in callback : Data was null")
                    return
                }

                println("All Payloads: $jsonObject")

                try {
                    // A missing "event" key throws JSONException, and a "payload" that is not a
                    // JSONObject throws ClassCastException below. The inner catch logs either one
                    // and the event is ignored.
                    when (jsonObject.getString("event")) {
                        "initiate_result" -> {
                            println("${getUserToken()} initiate result : ${jsonObject.get("payload")}")
                        }
                        "process_result" -> {
                            println("${getUserToken()} process result : ${jsonObject.get("payload")}")
                            val payload = jsonObject.get("payload") as JSONObject

                            if (payload.has("action")) {
                                val action = payload.get("action").toString()

                                // Actions are matched against enum constant names, so the
                                // payload's "action" string must equal the name exactly, case
                                // included.
                                if (action == DortaRixClient.DortaRixAction.getPaymentMethods.name) {
                                    // lifecycleScope runs on the main dispatcher and is cancelled
                                    // when the activity is destroyed, so payment methods are never
                                    // applied to a finished screen.
                                    lifecycleScope.launch {
                                        setPaymentMethods(jsonObject)
                                    }
                                } else if (action == DortaRixClient.DortaRixAction.upiTxn.name) {
                                    println("upiTxn: $payload")
                                    if (payload.has("availableApps")) {
                                        if (payload.get("availableApps").toString().length > 0) {
                                            // Shows the UPI apps that are installed on the device
                                            lifecycleScope.launch {
                                                showUpiApps(payload)
                                            }
                                        }
                                    }
                                    // One UPI payload may carry both availableApps and status. The
                                    // app list goes through lifecycleScope, while the status is
                                    // handled directly inside onEvent.
                                    if (payload.has("status")) {
                                        handleTransactionStatus(
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                } else if (action == DortaRixClient.DortaRixAction.cardTxn.name) {
                                    println("cardTxn: ${payload}")
                                    if (payload.has("status")) {
                                        handleTransactionStatus(
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                }
                                else if (action == DortaRixClient.DortaRixAction.nbTxn.name) {
                                    println("nbTxn: ${payload}")
                                    if (payload.has("status")) {
                                        handleTransactionStatus(
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                }
                                else if (action == DortaRixClient.DortaRixAction.consumerFinanceTxn.name) {
                                    println("consumerFinanceTxn: ${payload}")
                                    if (payload.has("status")) {
                                        handleTransactionStatus(
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                } else if (action == DortaRixClient.DortaRixAction.createWallet.name) {
                                    println("createWallet: $payload")
                                } else if (action == DortaRixClient.DortaRixAction.refreshWalletBalances.name) {
                                    println("refreshWalletBalances: $payload")
                                } else if (action == DortaRixClient.DortaRixClientStatus.isDeviceReady.name) {
                                    // A missing "status" is treated the same as false, so the
                                    // PAYTM wallet call still runs, with isDeviceReady = false.
                                    if (payload.has("status")) {
                                        if (payload.getBoolean("status")) {
                                            makeJusWalletPay(JusWallet("PAYTM", "PAYTM", "Wallet"), isDeviceReady = true)
                                        } else {
                                            makeJusWalletPay(JusWallet("PAYTM", "PAYTM", "Wallet"), isDeviceReady = false)
                                        }
                                    } else {
                                        makeJusWalletPay(JusWallet("PAYTM", "PAYTM", "Wallet"), isDeviceReady = false)
                                    }
                                } else if (action == DortaRixClient.DortaRixAction.eligibility.name) {
                                    if (payload.has("cards")) {
                                        val cards = payload.get("cards") as JSONArray
                                        // Only the first card is checked. An empty "cards" array
                                        // throws from get(0), and the inner catch logs it and
                                        // drops the event.
                                        val card = cards.get(0) as JSONObject
                                        println("Check Check: ${card.has("checkType") && (card.get("checkType") as JSONObject).has("otp")}")
                                        if (card.has("checkType") && (card.get("checkType") as JSONObject).has(
                                                "otp"
                                            )
                                        ) {
                                            println("Is This Running?")
                                            // LiveData.setValue must be called on the main thread.
                                            // The value is the card's OTP "eligible" flag, and a
                                            // missing "eligible" key throws into the catch below.
                                            hideOtherPaymentsLiveData.value =
                                                ((card.get("checkType") as JSONObject).get("otp") as JSONObject).getBoolean(
                                                    "eligible"
                                                )
                                        } else {
                                            hideOtherPaymentsLiveData.value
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
                    println("Error in DortaRixPaymentActivity: ${e.printStackTrace()}")
                }
            } catch (e: Exception) {
                e.printStackTrace().toString()
            }

        }
    }


    fun deleteVPAfromDB(vpa: JusVPA) {
        // The delete request pairs the VPA's id and address with the current session's user id.
        val vpaa = DeleteVpa(vpa.id, UserSession.getUserId(), vpa.vpa)
        DeleteVpaHttpHandler(this, vpaa).start()
    }

    /**
     * Activity back navigation runs only when the SDK's handleBackPress returns true. When it
     * returns false, the press is consumed here and the screen stays open.
     */
    override fun onBackPressed() {
        val isBackPressHandled = getHyperInstance().handleBackPress()
        if (isBackPressHandled) {
            super.onBackPressed()
            isBackPressHandled.toString()
        }
    }

    fun doPaymentOnExpiry(extras: JSONObject) {
        DoPaymentOnExpiryHttpHandler(this, extras).start()
    }

    private var draftOrderData = DortaRixDraftOrderData(null)
    private var hideOtherPayments =
        MutableLiveData<HideOtherPayments>(HideOtherPayments())

    fun doPaymentWithoutOffer(extras: JSONObject) {
        DoPaymentWithoutOfferHttpHandler(this, extras).start()
    }


}
