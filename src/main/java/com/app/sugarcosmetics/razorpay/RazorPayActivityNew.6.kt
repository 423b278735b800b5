package com.app.sugarcosmetics.razorpay

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import analytics.RemoteConfigUpdateChecker
import app.navigation.Navigator
import app.payment.ui.PaymentMethodListener
import app.payment.ui.SavedCardsAdapter
import app.payment.ui.VpaAdapter
import app.session.SugarPreferences
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.guest_checkout.OtpBottomSheetDialogFragment
import com.app.sugarcosmetics.local_storage.UserObject
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Every payment flow here builds a payload, opens the payment web view with
 * Constants.RazorPay.requestCode and handles the outcome in onActivityResult.
 */
class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        PaymentMethodListener, RemoteConfigUpdateChecker.OnUpdateNeededListener {
    private var userObject: UserObject? = null
    private var loader: VpaAdapter? = null
    private var orderId: String? = null
    private var cardSecurityCode: String? = null
    private var cardExpYear: String? = null
    private var pseudoId: String? = null
    private var address: Address? = null
    private var cart: Cart? = null
    private var selectedMethod: ChildrensForMethods? = null
    private var paymentMethod: String? = null
    private var guestAvailable = false
    private var guestUserDetails: GuestUserDetails? = null
    private var attemptCount: Int? = 0

    private fun addLastPayment(lastPaymentDetails: LastPaymentDetails) {
        AddLastPaymentHandler(this, lastPaymentDetails).start()
    }

    fun startCardPayment(justpayDraft: JustpayDraftOrderResbody?) {
        try {
            val rootBody = JSONObject()
            rootBody.put("currency", "INR")
            // Amount is sent in paise, rounded rather than truncated: a total of "0.29" gives
            // 28.999999999999996 in double arithmetic, so roundToInt yields 29 where toInt would
            // give 28.
            val amountInPaise = justpayDraft?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            rootBody.put("amount", amountInPaise.toString().trim())
            rootBody.put("order_id", justpayDraft?.dortarix_order_id)
            val userObject = SugarPreferences.getUserObject(this)
            rootBody.put("email", userObject?.email)
            rootBody.put("contact", address?.phone)
            rootBody.put("customer_id", justpayDraft?.dortarix_customer_id)
            rootBody.put("token", selectedMethod?.token)
            rootBody.put("method", "card")
            rootBody.put("card[cvv]", cardSecurityCode)
            val payload = xo.f_2().s(rootBody)
            var bundle: Bundle? = Bundle()
            // The fresh Bundle is discarded and the launching intent's extras are written into and
            // forwarded, so this needs an intent with extras; without them the !! throws, the
            // catch below swallows it and no payment screen opens.
            bundle = this.intent.extras
            bundle!!.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, justpayDraft?.dortarix_customer_id)

            // add last payment
            val lastPaymentDetails = LastPaymentDetails(userObject?.userId!!.toLong(), paymentMethod!!, selectedMethod)
            // Recorded before navigating, and on this card path even for guests; building
            // LastPaymentDetails needs a signed-in userId and a paymentMethod, otherwise the !!
            // throws and the web view is never opened.
            addLastPayment(lastPaymentDetails)
            Navigator.openRazorPayWebViewWithPayment(
                    this,
                    bundle,
                    paymentMethod,
                    Constants.RazorPay.requestCode,
                    lastPaymentDetails
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showSingleButtonError(errorMessage: String?) {
        // A null message shows no dialog at all; the OK button always returns to the home screen
        // with the cart.
        if (errorMessage != null) {
            SugarSingleButtonDialogFragment.showDialog(this, errorMessage)
            val buttonClickListener = object : SugarSingleButtonDialogFragment.OnButtonClickListener {
                override fun onButtonClick(view: View) {
                    Navigator.openHomeScreenWithAddToCart(this@RazorPayActivityNew, Constants.Activity.razorPayActivity)
                }
            }
            val okTitle = resources.getString(R.string.title_ok)
            SugarSingleButtonDialogFragment.setOnButtonClickListener(buttonClickListener, okTitle)
        }
    }

    private fun showOtpSheet() {
        OtpBottomSheetDialogFragment.setSubmitListener(object : OtpBottomSheetDialogFragment.OnSubmitListener {
            override fun onSubmit(view: View, otp: String?, transactionId: String) {
                // A null OTP is dropped without feedback; only a non-null one starts the guest COD
                // payment with the sheet's transaction id.
                if (otp != null) {
                    startGuestCodPaymentFromLambda(this@RazorPayActivityNew, otp, transactionId)
                }
            }
        })
    }

    /**
     * custVpa comes from the pseudoId parameter, which shadows the field of the same name;
     * startUpiVpaPayment uses the field instead.
     */
    fun startUpiPayment(justpayDraft: JustpayDraftOrderResbody?, pseudoId: String?) {
        try {
            // All three values are required before any payload is built; otherwise only a log line
            // and a toast are produced and no screen opens.
            if (justpayDraft != null && justpayDraft.dortarix?.client_auth_token != null && justpayDraft.receipt != null) {
                val jusPayparams = JSONObject()
                val bankKey = selectedMethod?.bankKey
                val orderId = justpayDraft.receipt
                val endUrlArray = JSONArray()
                endUrlArray.put("https:\\/\\/in\\.shop\\.example/payments")

                jusPayparams.put("action", getString(R.string.payLoad_upi_action))
                jusPayparams.put("orderId", orderId)
                jusPayparams.put("custVpa", pseudoId)
                // Collect flow: upiSdkPresent is false and a VPA is sent, whereas the intent flow
                // sets it true and names an app package in payWithApp.
                jusPayparams.put("upiSdkPresent", false)
                jusPayparams.put("displayNote", "Example Store")

                jusPayparams.put("clientAuthToken", justpayDraft.dortarix?.client_auth_token)
                jusPayparams.put("endUrls", endUrlArray)

                endUrlArray.toString()
                val dortaRixPayload = xo.f_2()
                val payLoad = "UPI PayLoad: $jusPayparams"
                var bundle: Bundle? = Bundle()
                bundle = this.intent.extras
                bundle!!.putParcelable(Constants.Bundle.DRAFT_ORDER, justpayDraft)
                bundle.putString(Constants.Bundle.payload, jusPayparams.toString())
                bundle.putString(Constants.Bundle.customer_Id, justpayDraft.dortarix_customer_id)
                bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
                bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
                bundle.putParcelable(Constants.Bundle.cart, cart)
                Navigator.openRazorPayWebViewForResult(
                        this,
                        bundle,
                        paymentMethod,
                        Constants.RazorPay.requestCode
                )
            } else {
                // the auth token itself is not printed, only whether it is present
                println("UPI Check if null : Client_Auth_token: " + justpayDraft?.dortarix?.client_auth_token?.let { "<hidden>" } + " OrderID : " + justpayDraft?.receipt)
                Toast.makeText(this, "Token Null", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startUpiIntentPayment(justpayDraft: JustpayDraftOrderResbody?) {
        try {
            if (justpayDraft != null && justpayDraft.dortarix?.client_auth_token != null && justpayDraft.receipt != null) {
                val jusPayparams = JSONObject()
                val orderId = justpayDraft.receipt
                val dortaRixPayload = xo.f_2()
                val endUrlArray = arrayOf("https:\\/\\/in\\.shop\\.example\\/payments")
                println("EndURLArray : ")
                val endUrl = endUrlArray[0]
                println(endUrl)
                val endUrlArray1 = JSONArray()
                endUrlArray1.put(endUrl)
                jusPayparams.put("action", getString(R.string.payLoad_upi_action))
                jusPayparams.put("orderId", orderId)
                jusPayparams.put("upiSdkPresent", true)
                jusPayparams.put("payWithApp", selectedMethod?.packageName)
                jusPayparams.put("displayNote", "Example Store")

                // dortarix!! cannot fail here because the guard above already required
                // dortarix?.client_auth_token to be non-null.
                jusPayparams.put("clientAuthToken", justpayDraft.dortarix!!.client_auth_token)
                jusPayparams.put("endUrls", endUrlArray1)

                endUrlArray.toString()

                val payLoad = "UPI PayLoad: $jusPayparams"
                // A new Bundle is used here instead of the intent extras, so nothing from the
                // launching intent is forwarded and no cart is attached.
                val bundle = Bundle()
                bundle.putString(Constants.Bundle.payload, jusPayparams.toString())
                bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, justpayDraft)
                bundle.putString(Constants.Bundle.customer_Id, justpayDraft.dortarix_customer_id)
                bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
                bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
                //add last payment
                if (!guestAvailable) {
                    val lastPaymentDetails = LastPaymentDetails(
                            userObject?.userId!!.toLong(),
                            paymentMethod!!,
                            selectedMethod
                    )
                    addLastPayment(lastPaymentDetails)
                }
                Navigator.openRazorPayWebViewForResult(
                        this,
                        bundle,
                        paymentMethod,
                        Constants.RazorPay.requestCode
                )
            } else {
                // the auth token itself is not printed, only whether it is present
                println("resbody had null : ClientAuth " + justpayDraft?.dortarix?.client_auth_token?.let { "<hidden>" } + " && OrderID : " + justpayDraft?.receipt)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkVpaId(vpa: String) {
        CheckVpaIdHandler(this, vpa).start()
    }

    fun startUpiVpaPayment(justpayDraft: JustpayDraftOrderResbody?) {
        try {
            if (justpayDraft != null && justpayDraft.dortarix?.client_auth_token !=null && justpayDraft.receipt !=null) {
                val jusPayparams = JSONObject()
                val bankKey = selectedMethod?.bankKey
                val orderId = justpayDraft.receipt
                val endUrlArray = JSONArray()
                endUrlArray.put("https:\\/\\/in\\.shop\\.example/payments")

                jusPayparams.put("action", getString(R.string.payLoad_upi_action))
                jusPayparams.put("orderId", orderId)
                jusPayparams.put("custVpa", pseudoId)
                jusPayparams.put("upiSdkPresent", false)
                jusPayparams.put("displayNote", "Example Store")

                jusPayparams.put("clientAuthToken", justpayDraft.dortarix?.client_auth_token)
                jusPayparams.put("endUrls", endUrlArray)

                endUrlArray.toString()
                val dortaRixPayload = xo.f_2()
                val payLoad = "UPI PayLoad: $jusPayparams"
                var bundle: Bundle? = Bundle()
                bundle = this.intent.extras
                bundle!!.putParcelable(Constants.Bundle.DRAFT_ORDER, justpayDraft)
                bundle.putString(Constants.Bundle.payload, jusPayparams.toString())
                bundle.putString(Constants.Bundle.customer_Id, justpayDraft.dortarix_customer_id)
                bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
                bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
                // The VPA id is forwarded only when the save box is ticked; the layout must
                // contain checkbox_save_vpa or this throws and the catch ends the attempt.
                if (findViewById<CheckBox>(R.id.checkbox_save_vpa).isChecked) {
                    bundle.putString(Constants.Bundle.VPA_ID, pseudoId)
                }
                Navigator.openRazorPayWebViewForResult(
                        this,
                        bundle,
                        paymentMethod,
                        Constants.RazorPay.requestCode
                )
            } else {
                // the auth token itself is not printed, only whether it is present
                println("resbody had null : ClientAuth " + justpayDraft?.dortarix?.client_auth_token?.let { "<hidden>" } + " && OrderID : " + justpayDraft?.receipt)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteTokens(token: String?, savedCardsAdapter: SavedCardsAdapter?) {
        DeleteTokensHandler(this, token, savedCardsAdapter).start()
    }

    fun startWalletPayment(justpayDraft: JustpayDraftOrderResbody?) {
        try {
            if (justpayDraft != null && justpayDraft.dortarix?.client_auth_token !=null && justpayDraft.receipt !=null) {
                val jusPayparams = JSONObject()
                // The wallet key is sent under "paymentMethod"; a null selectedMethod leaves that
                // key out of the payload.
                val bankKey = selectedMethod?.walletKey
                val orderId = justpayDraft.receipt
                val endUrlArray = JSONArray()
                endUrlArray.put("https:\\/\\/in\\.shop\\.example/payments")

                jusPayparams.put("action", getString(R.string.payLoad_wallet_action))
                jusPayparams.put("orderId", orderId)
                jusPayparams.put("paymentMethod", bankKey)

                jusPayparams.put("clientAuthToken", justpayDraft.dortarix?.client_auth_token)
                jusPayparams.put("endUrls", endUrlArray)

                endUrlArray.toString()
                val dortaRixPayload = xo.f_2()
                val payLoad = "Wallet PayLoad: $jusPayparams"
                // New Bundle as in the UPI intent flow: intent extras, cart and DRAFT_TOKEN are
                // not forwarded.
                val bundle = Bundle()
                bundle.putString(Constants.Bundle.payload, jusPayparams.toString())
                bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, justpayDraft)
                bundle.putString(Constants.Bundle.customer_Id, justpayDraft.dortarix_customer_id)
                bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
                //add last payment
                if (!guestAvailable) {
                    val lastPaymentDetails = LastPaymentDetails(
                            userObject?.userId!!.toLong(),
                            paymentMethod!!,
                            selectedMethod
                    )
                    addLastPayment(lastPaymentDetails)
                }
                Navigator.openRazorPayWebViewForResult(
                        this,
                        bundle,
                        paymentMethod,
                        Constants.RazorPay.requestCode
                )
            } else {
                // the auth token itself is not printed, only whether it is present
                println("resbody had null : ClientAuth " + justpayDraft?.dortarix?.client_auth_token?.let { "<hidden>" } + " && OrderID : " + justpayDraft?.receipt)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for this screen's request code with RESULT_OK are handled; cancelled or
        // foreign results trigger no reload.
        if (resultCode == RESULT_OK && requestCode == Constants.RazorPay.requestCode) {
            if (data?.getIntExtra(
                            Constants.RazorPay.error,
                            0
                    ) == Constants.RazorPay.razorPayOfferError
            ) {
                // Only the "CARD" method gets the offer dialog; any other method falls through to
                // the reload below.
                when (data?.getStringExtra(Constants.RazorPay.method)) {
                    "CARD" -> {
                        val bundle = Bundle()
                        bundle.putParcelable(Constants.Bundle.cart, cart)
                        val razorpayCardOfferDialogFragment = RazorpayCardOfferDialogFragment()
                        razorpayCardOfferDialogFragment.arguments = bundle
                        // Listeners are set on the dialog class after show(); the try-others and
                        // proceed-without-discount actions both act on this dialog instance.
                        razorpayCardOfferDialogFragment.show(supportFragmentManager, "javaClass")
                        RazorpayCardOfferDialogFragment.setTryOthersListener(
                                CardOfferDismissListener(razorpayCardOfferDialogFragment)
                        )
                        RazorpayCardOfferDialogFragment.setProceedWithoutDiscountListener(
                                CardOfferRemoveListener(
                                        razorpayCardOfferDialogFragment,
                                        this
                                )
                        )
                    }
                }
            }
            // A missing razorPayOffer extra counts as false, so the cart's offer flag is cleared
            // on every OK result that does not explicitly carry true.
            if (data != null && !data.getBooleanExtra(Constants.Bundle.razorPayOffer, false)) {
                cart?.payment_mode?.razorpay_offers = false
            }
            // Payment methods are reloaded after every OK result from the payment screen,
            // including right after the card offer dialog is shown.
            fetchPaymentMethods2()
        }
    }


    override fun onBackPressed() {
        // super is not called, so Back never simply pops this screen; it always routes home
        // through Navigator.
        Navigator.openHomeScreenWithAddToCart(this, Constants.Activity.razorPayActivity)
    }

    override fun onCheckedChanged(compoundButton: CompoundButton?, b: Boolean) {
        when (compoundButton?.id) {
            R.id.guestNeedAccount -> {
                // attemptCount is 1 while guestNeedAccount is checked and 0 otherwise; other
                // buttons leave it unchanged.
                attemptCount = if (b) 1 else 0
            }
        }
    }
}
