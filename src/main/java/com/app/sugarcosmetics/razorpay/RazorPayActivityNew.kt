package com.app.sugarcosmetics.razorpay

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import analytics.RemoteConfigUpdateChecker
import app.payment.ui.DuoMediatorResult
import app.payment.ui.PaymentMethodListener
import app.payment.ui.PaymentMethodsAdapter
import app.payment.ui.PaymentViewModel
import app.payment.ui.VpaAdapter
import app.session.SugarPreferences
import session.UserSession
import requests2.PaymentScreenViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.guest_checkout.GuestVerifyOtp
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.dortarix_Test.DortaRixPaymentActivity
import com.app.sugarcosmetics.local_storage.UserObject
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.razorpay.ApplicationDetails
import com.razorpay.Razorpay

class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, PaymentMethodListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {


    var draftOrder: JustpayDraftOrderResbody? = null

    var applicationDetailsList: java.util.ArrayList<ApplicationDetails>? = null

    var userObject: UserObject? = null

    var apiKey: String? = null

    lateinit var vpaAdapter: VpaAdapter

    private var justPayVpas: ArrayList<JustPayVpa>? = null

    private var appInstanceId: String? = null

    var orderId: String? = null

    var amount: String? = null

    var email: String? = null

    var cardSecurityCode: String? = null
    var cardExpMonth: String? = null
    var cardExpYear: String? = null

    var pseudoId: String? = null

    //razorpay instance

    var razorpayInstance: Razorpay? = null

    //PaymentMethodsAdapter

    var methodsAdapter: PaymentMethodsAdapter? = null

    var address: Address? = null

    var cart: Cart? = null

    var pincodeVerifyResponse: PincodeVerifyResponse? = null

    var selectedMethod: ChildrensForMethods? = null

    var requestCode: Int? = null

    var paymentMethod: String? = null

    var bankList: java.util.ArrayList<ChildrensForMethods>? = null

    var channelType: String? = null

    var paymentModeCode: Int? = null

    var guestAvailable = false

    var guestUserDetails: GuestUserDetails? = null

    var paymentList: java.util.ArrayList<String>? = null

    private var hyperServiceHolder: HyperServiceHolder? = null
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    var attemptCount: Int? = 0

    private val paymentViewModel: PaymentViewModel by lazy {
        ViewModelProviders.of(this).get(PaymentViewModel::class.java)
    }

    private fun fetchVpaAvailable() {
        val userObject: UserObject? =
            SugarPreferences.getUserObject(this)
        val sessionId = UserSession.sessionId

        // Without a session id the VPA lookup is skipped entirely.
        if (sessionId != null) {
            val vpaAvailableHttpHandler = VpaAvailableHttpHandler(this, sessionId)
            vpaAvailableHttpHandler.start()
        }
    }

    private fun startCodPayment() {

        trackCartAnalytics(cart, "new", "cod")

        var totalAmount: String? = null

        // A null razorpay_offers flag counts as false; when it is true the amount is
        // removed_coupon_amt rather than the invoice total.
        totalAmount = if (cart?.payment_mode?.razorpay_offers != null && (cart?.payment_mode?.razorpay_offers!!)) {
            cart?.payment_mode?.removed_coupon_amt
        } else {
            cart?.invoice?.total
        }
        // This is an exact text match, so a zero total written as "0" or "0.00" still takes the
        // COD draft-order path.
        if (totalAmount == "0.0") {
            initFreeDraftOrder()
        } else {
            val userObject: UserObject? =
                SugarPreferences.getUserObject(this)
            // PaymentType is a single shared object, so setting COD here changes the value every
            // other reader sees until something sets it again.
            val paymentType = Constants.PaymentType
            paymentType.paymentType = paymentType.COD

            val advertisingId = SugarPreferences.getAdvertisingId(this)

            // Prefixing "" turns a null total or phone into the text "null" rather than leaving
            // the field null.
            val draftOrder = DraftOrder(
                userObject?.email,
                paymentType.paymentType,
                paymentType.paymentGateWay,
                "" + totalAmount,
                "",
                "" + address?.phone,
                address,
                address,
                gclid = advertisingId,
                appInstanceId = getAppInstanceId()
            )


            val codDraftOrderHttpHandler = CodDraftOrderHttpHandler(this, draftOrder)
            codDraftOrderHttpHandler.start()


        }
    }

    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        channelType =
            firebaseRemoteConfig.getString(Constants.FirebaseRemoteConfig.COD_MSG)
        // Gson returns null for an empty config value, leaving paymentList null, and throws on
        // malformed JSON.
        paymentList =
            GsonBuilder().create().fromJson<java.util.ArrayList<String>>(
                firebaseRemoteConfig
                    .getValue(Constants.FirebaseRemoteConfig.PAYMENT_LIST).asString(),
                object : TypeToken<java.util.ArrayList<String?>?>() {}.type
            )
        // This flag lives on DuoMediatorResult, so it applies to all its users, not just this
        // screen.
        DuoMediatorResult.isCodOnPaymentFailEnabled =
            firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.COD_ON_PAY_FAIL)
                .asBoolean()
        // The fields above are set first so the method fetch reads the freshly fetched config.
        fetchPaymentMethods2()
    }

    fun startGuestCodPayment(emailId: String, personName: String) {

        trackCartAnalytics(cart, "new", "cod")

        val totalAmount: String? =
            if (cart?.payment_mode?.razorpay_offers != null && (cart?.payment_mode?.razorpay_offers!!)) {
                cart?.payment_mode?.removed_coupon_amt
            } else {
                cart?.invoice?.total
            }

        val userObject: UserObject? =
            SugarPreferences.getUserObject(this)
        val paymentType = Constants.PaymentType
        paymentType.paymentType = paymentType.COD
        val advertisingId =
            SugarPreferences.getAdvertisingId(this)
        val userSession = UserSession

        val draftOrder = GuestDraftOrder(
            guestUserDetails?.emailId,
            paymentType.paymentType,
            paymentType.paymentGateWay,
            "" + totalAmount,
            "",
            "" + address?.phone,
            address,
            address,
            userSession.userId,
            userSession.userId,
            guestUserDetails?.token
        )

        // The number is always sent with a +91 prefix, so a null phone becomes "+91null".
        val guestCodDraftOrder = GuestVerifyOtp(
            "+91${guestUserDetails?.phone}",
            emailId,
            userSession.userId,
            personName,
            draftOrder,
            gclid = advertisingId,
            appInstanceId = getAppInstanceId()
        )

        val guestCodDraftOrderHttpHandler =
            GuestCodDraftOrderHttpHandler(
                this,
                guestCodDraftOrder

            )
        guestCodDraftOrderHttpHandler.start()

    }

    private fun loadPaymentSetting() {
        cardSecurityCode = dortaRixViewModel.securityCode().value
    }

    private fun loadRemoteConfigValues() {
        orderId = dortaRixViewModel.orderId().value
        amount = dortaRixViewModel.amount().value
        val expiry = dortaRixViewModel.expiry().value
        email = expiry
        // month and year are separated by "/"
        val split = expiry?.split("/")
        cardExpMonth = split?.get(0)
        cardExpYear = split?.get(1)
        cardSecurityCode = dortaRixViewModel.cardSecurityCode().value
    }




    /**
     * Built on first access and then reused; being scoped to this activity, it outlives
     * configuration changes.
     */
    val dortaRixViewModel: PaymentScreenViewModel by lazy {
        ViewModelProviders.of(this).get(PaymentScreenViewModel::class.java)
    }


    companion object {
        /**
         * The id arrives asynchronously and is passed on only on success; on failure setSessionId
         * is never called.
         */
        private fun fetchUserPseudoId(activity: RazorPayActivityNew) {
            Firebase.analytics.appInstanceId
                .addOnSuccessListener {
                val userPseudoId = "user_pseudo_id using appInstanceId is $it"
                activity.setSessionId(it)

            }
        }

        private fun setApplicationDetailsList(activity: RazorPayActivityNew, list: List<ApplicationDetails>) {
            // The cast throws ClassCastException if the caller passes a List that is not an
            // ArrayList.
            activity.applicationDetailsList = list as ArrayList<ApplicationDetails>
        }

        private fun launchDortaRixPayment(activity: RazorPayActivityNew, holder: View) {
            val intent = Intent(activity, DortaRixPaymentActivity::class.java)
            // The launching intent's extras are copied across so the DortaRix screen receives the
            // same inputs as this one.
            activity.intent.extras?.let { intent.putExtras(it) }
            activity.startActivity(intent)
        }


    }

}
