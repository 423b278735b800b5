package com.app.sugarcosmetics.juspay_Test

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import analytics.RemoteConfigUpdateChecker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.dortarix.HideOtherPayments
import com.app.sugarcosmetics.entity.dortarix.DortaRixCard
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.placedorder.JustPayVerifySignatureResbody
import com.app.sugarcosmetics.juspay_Test.interfaces.DebitCreditV2
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import j4.j_2
import app.dortarix.viewmodel.DortaRixClient
import k4.p_2
import org.json.JSONObject
import app.payment.JusPaymentActions
import app.session.SugarPreferences
import uo.f_2
import session.UserSession
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Date
import java.util.Locale

class DortaRixPaymentActivity : AppCompatActivity(), JusPaymentActions,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {
    private val dortarixViewModelLazy: Lazy<PaymentViewModel>
    private val userToken: String
    private val apiUrl: String
    private lateinit var requestQueue: j_2
    private var address: Address? = null
    private var cart: Cart? = null
    private var aaId: String? = null


    private var isLoot: Boolean? = null
    private lateinit var draftOrderExpiry: LocalDateTime
    private var hideOtherPayments: MutableLiveData<HideOtherPayments> = MutableLiveData(HideOtherPayments())

    fun onVpaVerifyClick(view: View) {
        // A UPI ID must be non-blank and contain "@" before it is verified. Only the empty case
        // also shows a toast.
        if (findViewById<EditText>(R.id.juspayments_vpa_et).text.trim().isNotEmpty()) {
            if (findViewById<EditText>(R.id.juspayments_vpa_et).text.trim().contains("@")) {
                checkVpaId(findViewById<EditText>(R.id.juspayments_vpa_et).text.trim().toString())
            } else {
                findViewById<TextInputLayout>(R.id.juspayments_vpa_material_et).error =
                    "Please enter a valid UPI ID"
            }
        } else {
            findViewById<TextInputLayout>(R.id.juspayments_vpa_material_et).error =
                "Please enter a valid UPI ID"
            Toast.makeText(this, "Please enter a valid UPI ID", Toast.LENGTH_SHORT).show()
        }
    }

    // Shows or hides the card section, resetting the other payment flags to their defaults.
    fun toggleCardSection(view: View) {
        val payments = HideOtherPayments()
        // The !! throws if the LiveData value is ever null. It starts with a non-null
        // HideOtherPayments.
        payments.hideCard = !hideOtherPayments.value?.hideCard!!
        hideOtherPayments.value = payments
    }

    fun onPayCardClick(view: View) {

        val sdf = java.text.SimpleDateFormat("MM", Locale.ENGLISH)
        sdf.format(Date())
        val token = userToken

        if (findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).getText()
                .toString().isNotEmpty()
        ) {
            // Card numbers are rejected when the detected type contains "UNKNOWN" or when fewer
            // than 13 digits remain after spaces are removed. An empty card number field skips
            // every check and does nothing.
            if (findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).cardType.toString().contains("UNKNOWN")
                || findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).text == null || findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).getText()
                    .toString()
                    .trim().replace(" ", "").length < 13
            ) {
                findViewById<TextInputLayout>(R.id.juspayments_textinput_card_number).error =
                    "Please enter valid card number"
                return
            }
            // The CVV must hold at least 3 characters. A failed check sets the field error and
            // stops before the expiry is read.
            if (findViewById<EditText>(R.id.juspayments_editTextCvv).text.trim().isNotEmpty()
                &&
                findViewById<EditText>(R.id.juspayments_editTextCvv).text.length > 2
            ) {
            } else {
                findViewById<TextInputLayout>(R.id.juspayments_textinput_cvv).error =
                    "Please enter correct cvv"
                return
            }

            var ExpiryMonth =
                findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryMonth
            var month = ExpiryMonth.toInt()
            val sdfDate6 = SimpleDateFormat("MM", Locale.ENGLISH)
            val now6 = Date()
            val cMonth: String = sdfDate6.format(now6)
            val currentMonth = cMonth.toInt()

            var Currentyear =
                findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryYear
            var year = Currentyear.toInt()
            var cYear = SimpleDateFormat("yy").format(Date())
            System.out.println("JusPaymentsEditExpiry " + month + ">" + currentMonth + " && " + year + ">" + cYear.toInt())
            if (findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryMonth.toInt() < 13) {

                // The expiry year is compared as two digits against the current "yy" year. Any
                // later year is accepted whatever the month.
                if (findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryYear.toInt() > SimpleDateFormat(
                        "yy",
                        Locale.ENGLISH
                    )
                        .format(Date()).toInt()
                ) {// not expired y
                    processCardPayment(
                        DortaRixCard(
                            findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).textWithoutSeparator,
                            findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryMonth,
                            findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryYear,
                            findViewById<EditText>(R.id.juspayments_editTextCvv).text.trim()
                                .toString(),
                            findViewById<TextInputEditText>(R.id.juspayments_editTextCardHolderName).text?.trim()
                                .toString(),
                            findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).cardType.toString(),
                            "Card"
                        )
                    )
                } else if (findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryYear.toInt() == SimpleDateFormat(
                        "yy",
                        Locale.ENGLISH
                    ).format(Date()).toInt()
                ) {
                    // In the current year the month must be strictly greater than the current
                    // month. If now is month 5, an expiry of 06 passes and 05 is rejected.
                    if (findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryMonth.toInt() > SimpleDateFormat(
                            "MM",
                            Locale.ENGLISH
                        ).format(
                            Date()
                        ).toInt()
                    ) {// not expired m
                        processCardPayment(
                            DortaRixCard(
                                findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).textWithoutSeparator,
                                findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryMonth,
                                findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).enteredExpiryYear,
                                findViewById<EditText>(R.id.juspayments_editTextCvv).text.trim()
                                    .toString(),
                                findViewById<TextInputEditText>(R.id.juspayments_editTextCardHolderName).text?.trim()
                                    .toString(),
                                findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).cardType.toString(),
                                "Card"
                            )
                        )
                    } else {
                        findViewById<TextInputLayout>(R.id.juspayments_textinput_expiry).error =
                            "Please enter valid expiry"
                    }
                } else {
                    findViewById<TextInputLayout>(R.id.juspayments_textinput_expiry).error =
                        "Please enter valid expiry"
                }
            } else {
                findViewById<TextInputLayout>(R.id.juspayments_textinput_expiry).error =
                    "Please enter valid month"
            }
        }


    }


    fun getRequestQueue(): j_2 {
        return requestQueue
    }


    fun getUserToken(): String {
        return userToken
    }

    fun createSavedVpaRequest(): p_2 {
        // Both callbacks receive this activity, so the saved VPA response and error handlers act
        // on it.
        return p_2(0, apiUrl,
            { response ->
                onSavedVpaResponse(this, response)
            }, { error ->
                onSavedVpaError(this, error)
            })
    }

    fun getUserSavedDortaRixVPA(orderId: String) {
        UserSavedDortaRixVpaHttpHandler(this, orderId).start()
    }

    fun openStatusActivity(response: JSONObject) {
        if(UserSession.getToken() != null) {
            // The incoming extras bundle is reused, so every extra this activity received is
            // forwarded along with the payload and draft order. The !! throws if the activity was
            // started without extras.
            val bundle: Bundle = intent.extras!!
            bundle.putString(Constants.Bundle.payload, response.toString())
            val intent = Intent(this, DortaRixStatusActivity::class.java)
            // The `as Parcelable?` cast throws if the draft order value is non-null but not
            // Parcelable.
            bundle.putParcelable(
                "draftOrder",
                getDortarixViewModel().draftOrderLiveData.value as Parcelable?
            )
            // The isLoot extra is only added when true, so the status screen sees it as absent
            // otherwise.
            if (isLoot == true)
                bundle.putBoolean("isLoot", true)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        else{
            Toast.makeText(this,"Oops! Something went wrong :(",Toast.LENGTH_LONG).show()
        }
    }

    override fun onUpdateNeeded(firebaseRemoteConfig: f_2) {
        // The remote config value for COD_ON_PAY_FAIL sets the failure limit on
        // DortaRixClient.FailureCounter.
        DortaRixClient.FailureCounter
            .setRemoteLimit(firebaseRemoteConfig.n(Constants.FirebaseRemoteConfig.COD_ON_PAY_FAIL).b())
        MutableLiveData<Any>().value =
            firebaseRemoteConfig.m(Constants.FirebaseRemoteConfig.COD_MSG)
    }

    // True once the current time is past the draft order expiry.
    fun isDraftOrderExpired(): Boolean {
        val currentDate = LocalDateTime.now()
        System.out.println("has Date Expired " + currentDate + " && " + draftOrderExpiry + ": " + currentDate.compareTo(draftOrderExpiry))
        System.out.println("hasDraftOrderExpired: " + if (currentDate.compareTo(draftOrderExpiry) < 1) "Yes" else "No")
        // Only a time strictly after draftOrderExpiry counts as expired, so an equal instant does
        // not. draftOrderExpiry is lateinit, so calling this before it is assigned throws
        // UninitializedPropertyAccessException.
        return currentDate.compareTo(draftOrderExpiry) >=1
    }

    fun initCODDraftOrderService() {
        logPaymentInitiated(cart,"new","cod")
        // Price selection: with razorpay_offers true, a convenience fee picks codTotal and no fee
        // picks removed_coupon_amt. With offers absent or false, a fee picks codTotal and
        // otherwise invoice.total is used.
        val price = if ((cart?.payment_mode?.razorpay_offers != null) &&
            cart?.payment_mode?.razorpay_offers!! &&
            cart?.invoice?.isConvenienceFee == true
        ) {
            cart?.invoice?.codTotal
        } else if ((cart?.payment_mode?.razorpay_offers != null) &&
            cart?.payment_mode?.razorpay_offers!! &&
            cart?.invoice?.isConvenienceFee != true
        ) {
            cart?.payment_mode?.removed_coupon_amt
        } else if (cart?.invoice?.isConvenienceFee == true) {
            cart?.invoice?.codTotal
        } else {
            cart?.invoice?.total
        }
        // A zero total, whose string form is "0.0", is sent as a free draft order instead of COD.
        if (price.toString() == "0.0") {
            initFreeDraftOrderService()
        } else {

            val userObject = SugarPreferences.getUserObject(this@DortaRixPaymentActivity)
            val code = Constants.PaymentType
            // Constants.PaymentType is used without creating an instance, so this assignment
            // changes shared state that any later reader of paymentType sees.
            code.paymentType = code.COD
            val advertisingId = SugarPreferences.getAdvertisingId(this)
            val draftOrder = DraftOrder(
                userObject?.email,
                code.paymentType,
                code.paymentGateWay,
                price.toString(),
                "",
                userObject?.phoneNumber,
                address,
                address,
                null,
                advertisingId,
                null,
                null,
                getAppInstanceId()
            )
            CodDraftOrderServiceHttpHandler(this, draftOrder).start()
        }

    }

    fun initFreeDraftOrderService() {
        val price = cart?.invoice?.total
        val userObject = SugarPreferences.getUserObject(this@DortaRixPaymentActivity)
        val code = Constants.PaymentType
        // Like the COD path, this overwrites the shared paymentType. The draft order carries the
        // offer id and no payment gateway.
        code.paymentType = code.FREE
        val advertisingId = SugarPreferences.getAdvertisingId(this)
        val draftOrder = DraftOrder(
            userObject?.email,
            code.FREE,
            null,
            price.toString(),
            cart?.payment_mode?.data?.offerId,
            userObject?.phoneNumber,
            address,
            address,
            null,
            advertisingId,
            null,
            null,
            getAppInstanceId()
        )
        println("initFreeDraftOrderService: $draftOrder")
        FreeDraftOrderServiceHttpHandler(this, draftOrder).start()
    }

    fun initVerifySignature(){
        val advertisingId = SugarPreferences.getAdvertisingId(this)
        val resBody=JustPayVerifySignatureResbody(
            UserSession.getToken(), (getDortarixViewModel().draftOrderLiveData.value as DortaRixDraftOrderData?)?.resbody?.dortarix_order_id,
            (getDortarixViewModel().draftOrderLiveData.value as DortaRixDraftOrderData?)?.resbody?.receipt, advertisingId, getAppInstanceId())
        VerifySignatureHttpHandler(this,resBody).start()
    }

}
