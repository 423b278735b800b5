package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.content.SharedPreferences
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.e0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import analytics.RemoteConfigUpdateChecker
import callbacks.CartCallback
import listeners.ValueChangeNotifier
import app.session.SugarPreferences

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

import kotlinx.android.synthetic.main.fragment_cart.*
import kotlinx.coroutines.CoroutineScope

class CartFragment : Fragment() ,
    View.OnClickListener,
    e0_2,
    ValueChangeNotifier.ValueChangeListener,
    CartCallback,
    SwipeRefreshLayout.OnRefreshListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener,
    CoroutineScope {

    var amountThreshold: CartAmountThreshold? = null
    var paymentOptions: PaymentOptions? = null

    companion object {

        /**
         * This lives in the companion, so one value is shared by every CartFragment instance.
         */
        var isCartVisible: Boolean = false

    }


    /**
     * Fills the delivery block from stored addresses. CheckOutAddress takes priority over Address.
     * With neither key saved, the default address is fetched for the logged-in user.
     */
    fun showAddress(activity: AppCompatActivity) {
        val userObject: UserObject? = SugarPreferences.getUserObject(activity)
        // context is null when detached. In that case preferences is null and the method does
        // nothing.
        val preferences: SharedPreferences? =
            context?.getSharedPreferences(SugarPreferences.preferencesName, Context.MODE_PRIVATE)
        if (preferences != null) {
            if (preferences.contains("Address") || preferences.contains(
                    "CheckOutAddress",
                )
            ) {
                if (preferences.contains("CheckOutAddress")) {
                    val address: Address? = SugarPreferences.getCheckOutAddress(activity)
                    // If the key exists but no address is returned, the address views keep their
                    // current state.
                    if (address != null) {
                        address_view_details.visibility = View.VISIBLE
                        view_dotted_line.visibility =
                            View.VISIBLE
                        textview_deliveringTo_name
                            .setText(address.first_name + " " + address.last_name)
                        textview_address
                            .setText(address.address1 + " " + address.address2)
                        val displayFromSpan: SpannableString = SpannableString("CHANGE")
                        if (preferences.contains("CheckOutAddress")) {
                            val underlineSpan: UnderlineSpan = UnderlineSpan()
                            displayFromSpan.setSpan(underlineSpan, 0, displayFromSpan.length, 0)
                        } else {
                            val underlineSpan: UnderlineSpan = UnderlineSpan()
                            displayFromSpan.setSpan(underlineSpan, 0, displayFromSpan.length, 0)
                        }
                        button_change
                            .setOnClickListener(this)

                    }
                } else if (preferences.contains("Address")) {
                    // Unlike the checkout branch, this branch also makes the whole address block
                    // clickable, not just the change button.
                    val address: Address? = SugarPreferences.getAddress(activity)
                    if (address != null) {
                        address_view_details.visibility = View.VISIBLE
                        view_dotted_line.visibility =
                            View.VISIBLE
                        textview_deliveringTo_name
                            .setText(address.first_name + " " + address.last_name)
                        textview_address
                            .setText(address.address1 + " " + address.address2)
                        val displayFromSpan: SpannableString = SpannableString("CHANGE")
                        val underlineSpan: UnderlineSpan = UnderlineSpan()
                        displayFromSpan.setSpan(underlineSpan, 0, displayFromSpan.length, 0)
                        address_view_details
                            .setOnClickListener(this)
                        button_change
                            .setOnClickListener(this)

                    }
                }
            } else {
                // With no saved address and no user object, nothing is shown and nothing is
                // fetched.
                if (userObject != null) {
                    getDefaultAddress(userObject.user_id)
                }
            }
        }
    }

    /**
     * A null cart clears the threshold instead of keeping the old one.
     */
    fun setCartAmountThreshold(cart: Cart?) {
        this.amountThreshold = cart?.cartAmountThreshold
    }

    /**
     * Picks the charge amount and offer id for a payment mode string, then starts either a free
     * draft order or a prepaid one. Mode strings must match exactly, including "NET BANKING" with
     * a space.
     */
    fun processPayment(payment_mode: String?, cart: Cart, address: Address) {
        val offerId: String?
        val amount: Double?
        when (payment_mode) {
            "AVAILABLE" -> {
                // When razorpay_offers is true, the charge is removed_coupon_amt instead of
                // invoice.total. A null flag counts as false. The same rule repeats for each
                // non-preferred mode below.
                if(cart.payment_mode?.razorpay_offers != null  && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }

                // Non-preferred modes never send an offer id; they send an empty string, not null.
                offerId = ""
            }
            "PREFERRED_UPI" -> {
                amount = cart.invoice?.total?.toDouble()
                // Preferred modes always charge invoice.total and pass the offer id from
                // payment_mode.data, which may be null.
                offerId = cart.payment_mode?.data?.offerId
            }
            "PREFERRED_CARD" -> {
                amount = cart.invoice?.total?.toDouble()
                offerId = cart.payment_mode?.data?.offerId
            }
            "PREFERRED_WALLET" -> {
                amount = cart.invoice?.total?.toDouble()
                offerId = cart.payment_mode?.data?.offerId
            }
            "PREFERRED_NET_BANKING" -> {
                amount = cart.invoice?.total?.toDouble()
                offerId = cart.payment_mode?.data?.offerId
            }
            "PAY_LATER" -> {

                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "CRED_PAY" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "VPA" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "WALLET" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "NET BANKING" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "CARDLESS_EMI" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "UPI" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "PAYTM" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "CARD" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            else -> {
                // Unrecognised modes leave amount null and offerId empty.
                amount = null
                offerId = ""
            }
        }
        // A null amount (unknown mode, or a missing total or removed_coupon_amt) is not equal to
        // 0.0, so it takes the prepaid branch. Only an exact 0.0 skips payment.
        if (amount == 0.0) {
            startFreeDraftOrder(cart, address)
        } else {
            // This sets a shared global before the draft order is built. Anything that reads
            // paymentType afterwards sees PREPAID.
            Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
            // requireContext throws if the fragment is not attached, so this path must only run
            // while it is added.
            val userObject: UserObject? = SugarPreferences.getUserObject(requireContext())
            val advertisingId: String? = SugarPreferences.getAdvertisingId(requireContext())
            // The same address fills both address slots. Phone is taken from the address, not the
            // user object.
            val draftOrder = DraftOrder(
                userObject?.email,
                Constants.PaymentType.paymentGateWay,
                Constants.PaymentGateWay.justPay,
                amount.toString(),
                offerId,
                address.phone.toString(),
                address,
                address,
                null,
                advertisingId,
                null,
                null,
                appInstanceId,
                userObject?.firstName,
                userObject?.lastName
            )

            val context = requireContext()
            val sugarHttpHandler = object : SugarHttpHandler() {
                override fun dataDownload() {
                }
            }
            sugarHttpHandler.start()
        }
    }


    }
