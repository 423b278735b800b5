package com.app.sugarcosmetics.razorpay

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.Method
import com.google.firebase.installations.FirebaseInstallations
import com.razorpay.PaymentMethodsCallback
import com.razorpay.Razorpay
import app.session.SugarPreferences
import app.payment.ui.PaymentMethodListener
import app.payment.ui.PaymentMethodsAdapter
import session.UserSession
import toast.ToastHelper
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import analytics.DiscountDisplayHelper
import analytics.RemoteConfigUpdateChecker
import requests2.PaytmHolder
import app.device.TagHelper
import app.device.getProductAt
import app.device.parseAmount

class RazorPayActivityNew : AppCompatActivity(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener, PaymentMethodListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {

    var orderId: String? = null
    var amount: String? = null
    var email: String? = null
    var cardSecurityCode: String? = null
    var cardExpMonth: String? = null
    var cardExpYear: String? = null
    var pseudoId: String? = null
    var razorpayInstance: Razorpay? = null

    var methodsAdapter: PaymentMethodsAdapter? = null

    var address: Address? = null
    var cart: Cart? = null
    var selectedMethod: ChildrensForMethods? = null
    var paymentMethod: String? = null
    var channelType: String? = null
    var paymentModeCode: Int? = null
    var guestUserDetails: GuestUserDetails? = null
    var attemptCount: Int? = 0
    /**
     * Lazy, so the ViewModel is looked up on first use rather than while the activity is being
     * constructed. It is scoped to this activity.
     */
    val dortaRixViewModel: CartViewModel by lazy {
        ViewModelProvider(this)[CartViewModel::class.java]
    }

    /**
     * Checkout analytics fire here only for a saved card ("AVAILABLE"). The other methods are
     * reported earlier, from placeDraftOrder.
     */
    fun handlePaymentResponse(resbody: JustpayDraftOrderResbody?) {
        if (paymentMethod == "AVAILABLE") {
            AnalyticsTracker2.trackPaymentStart(
                this@RazorPayActivityNew,
                cart?.bag_quantity,
                1,
                cart?.invoice?.total
            )
        }

        // Every branch logs the discount code before it starts its flow. Each PREFERRED_ value
        // reuses the starter of its plain counterpart. A value not listed here starts nothing.
        when (paymentMethod) {
            "CARD" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startCardPayment(resbody)
            }

            "UPI" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startUpiPayment(resbody)
            }

            "VPA" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startVpaPayment(resbody)
            }

            "NET BANKING" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startNetBankingPayment(resbody)
            }

            "WALLET" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startWalletPayment(resbody)
            }

            "CARDLESS_EMI" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startCardlessEmi(resbody)
            }

            "PAY_LATER" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startPayLaterPayment(resbody)
            }

            "CRED_PAY" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startCredPayment(resbody)
            }

            "AVAILABLE" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startSavedCardPayment(resbody)
            }

            "PREFERRED_UPI" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startUpiPayment(resbody)

            }

            "PREFERRED_CARD" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startCardPayment(resbody)
            }

            "PREFERRED_NET_BANKING" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startNetBankingPayment(resbody)
            }

            "PREFERRED_WALLET" -> {
                resbody?.invoice?.discount_code?.let {
                    DiscountDisplayHelper.logCouponCode(this, it)
                }
                startWalletPayment(resbody)

            }
        }
    }

    /**
     * This sets 9 only when the mode is "card_networks". Otherwise the earlier value of
     * paymentModeCode stays as it is.
     */
    fun checkCardNetworks() {
        if (cart?.payment_mode?.data?.paymentMode == "card_networks")
            paymentModeCode = 9
    }


    /**
     * A total that is exactly the text "0.0" goes through the free-order flow. Any other text,
     * including "0" or "0.00", is sent as a prepaid draft order.
     */
    fun placeDraftOrder() {
        val total = cart?.invoice?.total
        val finalPaymentMethod = when (paymentMethod) {
            "AVAILABLE" -> {
                "saved" to "card"
            }

            else -> "new" to paymentMethod
        }

        // Tracking runs before the branch, so free and paid orders are both reported. A saved card
        // is tagged ("saved", "card"); anything else is tagged ("new", paymentMethod).
        trackCartAnalytics(cart, finalPaymentMethod.first, finalPaymentMethod.second)
        if (total == "0.0") {
            initFreeDraftOrder()
        } else {
            // This sets a shared value that the DraftOrder below reads, so it must come first.
            Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
            val draftOrder = DraftOrder(
                email = SugarPreferences.getUserObject(this)?.email,
                payment_gateway = Constants.PaymentType.paymentType,
                payment_type = Constants.PaymentType.paymentGateWay,
                price = "${total.toString()}",
                telehealth_service_id = "",
                phone = address?.phone.toString(),
                billing_address = address,
                shipping_address = address,
                advertising_id = SugarPreferences.getAdvertisingId(this),
                organic_discovery = getAppInstanceId()
            )

            // The prepaid path ends here. The handler drives the next steps from the draft order.
            PaytmDraftOrderHandler(this, draftOrder).start()
        }
    }

    fun startPaytmChecksumPayment(response: CheckSumResponse) {
        val aa_id = SugarPreferences.getAdvertisingId(this)
        val userObject = SugarPreferences.getUserObject(this)
        val email = userObject?.email
        val customerId = UserSession.getCustomerId()
        val amount = response.resbody?.invoice?.total.toString()
        val orderId = response.resbody?.transaction_id.toString()
        val mobile = address?.phone
        val checksum = response.resbody?.checksum

        // If any field is null or empty, the method returns without a toast and no payment is
        // started.
        if (email != null && customerId != null && checksum != null && email.isNotEmpty()
            && (customerId.isNotEmpty()) && (amount.isNotEmpty()) && (orderId.isNotEmpty()) && (checksum.isNotEmpty())
        ) {
            val mManager = PaytmHolder.transactionManager
            val paramsMap = HashMap<String, String>()

            val config = PaytmHolder.config

            // The last payment details are saved before the transaction starts, so they are kept
            // even if the payment then fails. userObject is non-null here because email was read
            // from it. A null userId or paymentMethod throws.
            saveLastPaymentDetails(
                LastPaymentDetails(
                    userObject?.userId!!.toLong(),
                    paymentMethod!!,
                    selectedMethod
                )
            )
            paramsMap["MID"] = config.merchantId.toString()
            paramsMap["ORDER_ID"] = orderId
            // This reads the customer id again from UserSession rather than using the checked
            // local value.
            paramsMap["CUST_ID"] = UserSession.getCustomerId().toString()
            paramsMap["CHANNEL_ID"] = "WAP"
            paramsMap["TXN_AMOUNT"] = amount
            paramsMap["WEBSITE"] = config.website.toString()
            // The order id is appended to the configured callback URL. For example, a base ending
            // in "ORDER_ID=" and order "T123" give "...ORDER_ID=T123".
            paramsMap["CALLBACK_URL"] = config.callbackUrl + orderId
            paramsMap["CHECKSUMHASH"] = checksum
            paramsMap["MOBILE_NO"] = mobile.toString()
            paramsMap["EMAIL"] = email
            paramsMap["INDUSTRY_TYPE_ID"] = config.industryTypeId.toString()
            val paytmParams = zp.d_2(paramsMap)

            println("Map : " + paytmParams.a())

            mManager.g(paytmParams, null)
            mManager.h(this, true, true,
                object : zp.f_2 {
                    override fun a() {
                        ToastHelper(this@RazorPayActivityNew).showToast(
                            resources.getString(
                                R.string.title_network_not_available
                            )
                        )
                    }

                    override fun b(inErrorMessage: String, inResponse: Bundle) {
                        ToastHelper(this@RazorPayActivityNew).showToast(inErrorMessage)
                    }

                    override fun c(inErrorMessage: String) {
                        ToastHelper(this@RazorPayActivityNew).showToast(inErrorMessage)
                    }

                    override fun d() {
                        ToastHelper(this@RazorPayActivityNew).showToast(
                            resources.getString(
                                R.string.title_transaction_failed
                            )
                        )
                    }

                    override fun e(inErrorMessage: String) {
                        ToastHelper(this@RazorPayActivityNew).showToast(inErrorMessage)
                    }

                    override fun f(
                        inErrorCode: Int,
                        inErrorMessage: String,
                        inFailingUrl: String
                    ) {
                        ToastHelper(this@RazorPayActivityNew).showToast(inErrorMessage)
                    }

                    // This is the only callback that can continue the order. It does so only when
                    // RESPCODE equals the success code. Every other callback shows a toast and
                    // nothing more.
                    override fun g(inResponse: Bundle) {
                        val paytmResponse =
                            TagHelper.getPaytmResponse(inResponse)
                        // aa_id was read when the payment began, not when this callback runs.
                        paytmResponse.aa_id = aa_id
                        paytmResponse.appInstanceId =
                            FirebaseInstallations.getInstance().id.toString()
                        if (paytmResponse.RESPCODE == Constants.PaymentType.responseSuccess) {
                            handlePaytmResponse(
                                this@RazorPayActivityNew,
                                paytmResponse
                            )
                        } else {
                            println("Bol Bhai Bol 4")
                            ToastHelper(this@RazorPayActivityNew).showToast(
                                resources.getString(
                                    R.string.title_something_went_wrong
                                )
                            )
                        }
                    }
                })
        }
    }

    fun loadSelectedPaymentDetails() {
        orderId = dortaRixViewModel.orderIdLiveData().value
        amount = dortaRixViewModel.amountLiveData().value
        email = dortaRixViewModel.emailLiveData().value
        // the value holds month and year separated by "/"
        cardExpMonth = email?.split("/")?.get(0)
        cardExpYear = email?.split("/")?.get(1)
        cardSecurityCode = dortaRixViewModel.cardSecurityCodeLiveData().value
    }

    fun loadPaymentTag() {
        pseudoId = dortaRixViewModel.pseudoIdLiveData().value
    }

    fun verifyChecksum(response: PaytmResponse) {
        VerifyChecksumHandler(this, response, SugarPreferences.getUserObject(this)).start()
    }

    /**
     * Each call replaces razorpayInstance with a new instance. Errors are only shown as a toast.
     */
    fun fetchPaymentMethods2() {
        razorpayInstance = Razorpay(this)
        razorpayInstance?.getPaymentMethods(object : PaymentMethodsCallback {
            override fun onPaymentMethodsReceived(result: String) {
            }

            override fun onError(error: String) {
                ToastHelper(this@RazorPayActivityNew).showToast(error)
            }
        })
    }

    fun showPaymentMethods(
        methods: ArrayList<Method>,
        payAPay: Boolean,
        wallets: String?
    ) {
        // The list is vertical and not reversed.
        findViewById<RecyclerView>(R.id.expandble_listview_methods).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        findViewById<TextView>(R.id.textview_total_price).text =
            StringBuilder("\u20B9").append(cart?.invoice?.total).toString()
        // The adapter receives the current razorpayInstance. It is null unless
        // fetchPaymentMethods2 has already run.
        methodsAdapter = PaymentMethodsAdapter(
            methods,
            this,
            razorpayInstance,
            this,
            dortaRixViewModel,
            cart,
            channelType,
            wallets
        )
        findViewById<RecyclerView>(R.id.expandble_listview_methods).adapter = methodsAdapter
        // The secure-payment banner is shown only once the method list is in place.
        findViewById<ConstraintLayout>(R.id.layout_secure).visibility = View.VISIBLE
    }

    fun trackCartAnalytics(cart: Cart?, type: String?, method: String?) {
        val product = cart?.products?.getProductAt(0)
        val product1 = cart?.products?.getProductAt(1)
        val product2 = cart?.products?.getProductAt(2)
        val product3 = cart?.products?.getProductAt(3)

        product?.let {
            it.title
            it.product_type
            it.price
            it.quantity
        }

        product1?.let {
            it.title
            it.product_type
            it.price
            it.quantity
        }

        product2?.let {
            it.title
            it.price
            it.quantity
            it.product_type
        }

        product3?.let {
            it.title
            it.price
            it.quantity
            it.product_type
        }

        val amount = cart?.invoice?.total?.let {
            parseAmount(it)
        }
        val item_count = cart?.products?.size

        val subtotal = cart?.invoice?.subtotal?.let { parseAmount(it) }
        // A missing discount code becomes the text "null" here.
        val coupon = cart?.invoice?.discount_code.toString()
        val discount = cart?.invoice?.discount_price?.let { parseAmount(it) }
        // Both trackers get the same method, type, subtotal and coupon.
        AnalyticsTracker3.trackPaymentEvent(this, method, type, subtotal, coupon)

        AnalyticsTracker2.trackCartCheckout(this, method, type, subtotal, coupon)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // The configuration comes from the incoming base context, before any override exists.
        val configuration = newBase?.resources?.configuration

        // Create a new Configuration object that doesn't modify the original one
        val newConfig = Configuration(configuration).apply {
            // Set fontScale to 1.0f (default size) so that system font scaling is not applied
            fontScale = 1.0f
        }

        // Apply the new configuration as an override for this activity
        applyOverrideConfiguration(newConfig)
    }
}
