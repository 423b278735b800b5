package com.app.sugarcosmetics.razorpay

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import analytics.RemoteConfigUpdateChecker
import app.payment.ui.PaymentMethodListener
import app.session.SugarPreferences
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart

class RazorPayActivityNew : AppCompatActivity(),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    PaymentMethodListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {

    var cart: Cart? = null
    var paymentMethod : String? = null

    var address: Address? = null

    var guestAvailable: Boolean = false

    /**
     * Tracks the chosen payment option, works out the payable amount and offer id,
     * then either places a free order or sends a prepaid draft order.
     */
    fun initDraftOrderService() {

        // Guest checkout skips the analytics event and the amount and offer lookup below, and goes
        // straight to its own submission.
        if (guestAvailable) {
            submitPaymentDraftOrder()
            return
        }
        val type: String
        val newSaved: String
        when (paymentMethod) {
            "AVAILABLE" -> {
                // Only "AVAILABLE" counts as a saved instrument; every other known method is
                // tracked as "new".
                newSaved = "saved"
                type = "card"
            }
            "CARD",
            "PREFERRED_CARD" -> {
                newSaved = "new"
                type = "card"
            }
            "PAYTM",
            "VPA",
            "UPI",
            "PREFERRED_UPI" -> {
                newSaved = "new"
                type = "upi"
            }
            "NET BANKING",
            "PREFERRED_NET_BANKING" -> {
                newSaved = "new"
                type = "nb"
            }
            "WALLET",
            "PREFERRED_WALLET" -> {
                newSaved = "new"
                type = "wallet"
            }
            "PAY_LATER" -> {
                newSaved = "new"
                type = "paylater"
            }
            "CRED_PAY" -> {
                newSaved = "new"
                type = "cred"
            }
            "CARDLESS_EMI" -> {
                newSaved = "new"
                type = "cardless_emi"
            }
            else -> {
                // Unknown or null methods are still tracked, with both fields empty.
                newSaved = ""
                type = ""
            }
        }
        trackCartAnalytics(cart, newSaved, type)
        // This default stands for any method not listed below, and offerId then stays "".
        var amount = cart?.invoice?.total
        var offerId: String? = ""
        when (paymentMethod) {
            "PREFERRED_UPI",
            "PREFERRED_NET_BANKING",
            "PREFERRED_CARD",
            "PREFERRED_WALLET" -> {
                // Preferred methods always charge the full invoice total and pass the offer id
                // from the payment mode data.
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }
            "VPA",
            "UPI",
            "CRED_PAY",
            "PAY_LATER",
            "NET BANKING",
            "PAYTM",
            "CARDLESS_EMI",
            "AVAILABLE",
            "WALLET" ->
                amount = if (cart?.payment_mode?.razorpay_offers == true) {
                    // With Razorpay offers on, these methods charge removed_coupon_amt instead of
                    // the invoice total.
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            "CARD" ->
                amount = if (cart?.payment_mode?.razorpay_offers == true &&
                    !cart?.payment_mode?.data?.paymentMode?.equals("card_networks")!!
                ) {
                    // A plain card gets the removed-coupon amount only when offers are on and the
                    // mode is not "card_networks".
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    if (cart?.payment_mode?.data?.paymentMode == "card_networks") {
                        if (cart?.payment_mode?.razorpay_offers!!) {
                            // For "card_networks" with offers on, the offer id is sent but the
                            // amount stays the full total.
                            offerId = cart?.payment_mode?.data?.offerId
                            cart?.invoice?.total
                        } else {
                            cart?.invoice?.total
                        }
                    } else {
                        cart?.invoice?.total
                    }
                }
        }
        // This is a string comparison, so only exactly "0.0" places a free order; "0" or "0.00"
        // goes the prepaid route.
        if (amount == "0.0") {
            initFreeDraftOrder()
        } else {
            // Set before the request starts, so later steps read this payment as prepaid.
            Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
            val mSugarPreferences = SugarPreferences
            val userDetails = mSugarPreferences.getUserObject(this)
            val googleId = mSugarPreferences.getAdvertisingId(this)
            val draftOrder = DraftOrder(
                userDetails?.email,
                Constants.PaymentType.paymentGateWay,
                Constants.PaymentGateWay.justPay,
                amount.toString(),
                offerId,
                address?.phone.toString(),
                address,
                address,
                null,
                googleId,
                null,
                null,
                getAppInstanceId(),
                userDetails?.firstName,
                userDetails?.lastName,
                null,
                null,
                null
            )
            println("DraftOrder : " + draftOrder.first_name + " + " + draftOrder.last_name + " + "+draftOrder.shipping_address + " + " +draftOrder.mobile_no)
            println("Preference : " + userDetails?.firstName + " + " + userDetails?.lastName)
            InitDraftOrderServiceSugarHttpHandler(this, draftOrder).start()
        }
    }

}
