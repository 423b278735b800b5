package com.app.sugarcosmetics.razorpay

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import app.payment.ui.PaymentMethodListener
import app.session.SugarPreferences
import analytics.RemoteConfigUpdateChecker
import checkout.CheckoutStore
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import java.util.UUID
import org.json.JSONObject

class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    PaymentMethodListener, RemoteConfigUpdateChecker.OnUpdateNeededListener {

    var cart: Cart? = null
    var addressSelected: Address? = null
    var guestUserDetails: GuestUserDetails? = null
    var paymentMethod: String? = null

    fun initFreeDraftOrderService() {
        val total = cart?.invoice?.total
        val userObject = SugarPreferences.instance.getUserObject(this@RazorPayActivityNew)
        // This sets shared state, and the draft order built next reads its type from it, so it
        // must come first.
        Constants.PaymentType.paymentType = Constants.PaymentType.FREE
        val advertisingId = SugarPreferences.instance.getAdvertisingId(this)
        // When the cart, invoice or address is null, toString() sends the literal text "null" for
        // the amount and phone.
        val freeDraftOrder = DraftOrder(
            userObject?.email,
            Constants.PaymentType.paymentType,
            Constants.PaymentType.paymentGateWay,
            total.toString(),
            cart?.payment_mode?.data?.offerId,
            addressSelected?.phone.toString(),
            addressSelected,
            addressSelected,
            null,
            advertisingId,
            null, null,
            getAppInstanceId(),
            null, null,
            null, null,
            null,
            null, null
        )
        FreeDraftOrderHttpHandler(
            this@RazorPayActivityNew,
            freeDraftOrder
        ).start()
    }


    fun initGuestDraftOrderService() {
        var paymentModeLocal = ""
        var paymentGroup = ""
        // An unmatched or null paymentMethod leaves both values empty, and they are still sent to
        // analytics.
        when (paymentMethod) {
            "NET BANKING" -> {
                paymentGroup = "nb"
                paymentModeLocal = "new"
            }

            "WALLET" -> {
                paymentGroup = "wallet"
                paymentModeLocal = "new"
            }

            "UPI", "VPA", "PAYTM" -> {
                paymentGroup = "upi"
                paymentModeLocal = "new"
            }

            "CARD" -> {
                paymentGroup = "card"
                paymentModeLocal = "new"
            }

            "AVAILABLE" -> {
                // "AVAILABLE" is the only saved-card mode; every other method is reported as a new
                // instrument.
                paymentModeLocal = "saved"
                paymentGroup = "card"
            }

            "PREFERRED_CARD" -> {
                paymentGroup = "card"
                paymentModeLocal = "new"
            }

            "PREFERRED_WALLET" -> {
                paymentGroup = "wallet"
                paymentModeLocal = "new"
            }

            "PREFERRED_UPI" -> {
                paymentGroup = "upi"
                paymentModeLocal = "new"
            }

            "PREFERRED_NET_BANKING" -> {
                paymentGroup = "nb"
                paymentModeLocal = "new"
            }

            "CARDLESS_EMI" -> {
                paymentGroup = "cardless_emi"
                paymentModeLocal = "new"
            }

            "PAY_LATER" -> {
                paymentGroup = "paylater"
                paymentModeLocal = "new"
            }

            "CRED_PAY" -> {
                paymentGroup = "cred"
                paymentModeLocal = "new"
            }

        }
        trackCartAnalytics(cart, paymentModeLocal, paymentGroup)
        var totalOrderAmt: String? = null
        // The Razorpay-offer branch below never sets offerID, so those orders carry an empty offer
        // id rather than the cart's.
        var offerID: String? = ""

        when (paymentMethod) {
            // invoice total together with the offer id
            "PAY_LATER", "PREFERRED_UPI", "PREFERRED_CARD", "CARDLESS_EMI", "CRED_PAY", "PAYTM", "PREFERRED_NET_BANKING", "PREFERRED_WALLET" -> {
                totalOrderAmt = cart?.invoice?.total
                offerID = cart?.payment_mode?.data?.offerId
            }
            // amount without the coupon when Razorpay offers apply
            "WALLET", "AVAILABLE", "VPA", "UPI", "NET BANKING", "CARD" -> {
                // A null razorpay_offers counts as false and falls back to the invoice total.
                totalOrderAmt = if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            }
        }

        // Only the exact string "0.0" skips the guest draft order. A total written another way,
        // such as "0", or a null amount from an unmatched method still sends one.
        if (totalOrderAmt != "0.0") {
            Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
            SugarPreferences.instance.getUserObject(this@RazorPayActivityNew)
            val advertisingId = SugarPreferences.instance.getAdvertisingId(this@RazorPayActivityNew)
            val guestDraftOrder = GuestDraftOrder(
                guestUserDetails?.emailId,
                Constants.PaymentType.paymentType,
                Constants.PaymentGateWay.razorpay,
                totalOrderAmt.toString(),
                offerID,
                addressSelected?.phone.toString(),
                addressSelected,
                addressSelected,
                CheckoutStore.instance.getSessionValue(),
                CheckoutStore.instance.getSessionValue(),
                guestUserDetails?.token,
                null,
                advertisingId,
                null, null,
                getAppInstanceId()
            )

            GuestDraftOrderSugarHttpHandler(
                this@RazorPayActivityNew,
                guestDraftOrder
            ).start()
        }
    }


    fun fetchPaymentMethods() {
        val startPaymentMethodsObject: JSONObject = JSONObject()
        val innerPayload: JSONObject = JSONObject()

        startPaymentMethodsObject.put("requestId", UUID.randomUUID().toString())
        startPaymentMethodsObject.put("service", "in.dortarix.hyperapi")
        // The payload is attached before it is filled. JSONObject keeps the reference, so the
        // later puts still reach the request.
        startPaymentMethodsObject.put("payload", innerPayload)

        innerPayload.put("action", "getPaymentMethods")
        innerPayload.put("merchant_id", "sugar")

        // The callback is set before process() so the payment-methods response has a handler.
        hyperInstance.setCallback(createPaymentCallback())
        startPaymentMethodsObject.toString()
        // If the SDK is not yet initiated, the request is dropped, not queued.
        if (hyperInstance.isInitiated) {
            hyperInstance.process(startPaymentMethodsObject)
        }
    }
}
