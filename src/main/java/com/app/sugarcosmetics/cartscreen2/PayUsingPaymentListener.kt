/*
 * Routes the login result for a pay-using flow. Its onDenied matches CheckoutPaymentListener's,
 * except that it does not call setupSession. onConfirmed logs the same two analytics events and
 * then proceeds to checkout when the saved address has a non-blank first line. Without a saved
 * address, it reloads the cart or applies the coupon code depending on the OTP response platform.
 * The cart identifier and the CVV sheet are never consulted.
 */
package com.app.sugarcosmetics.cartscreen2

import android.content.Context
import android.os.Bundle
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.base.FeatureFlags
import app.device.DimensionUtils
import app.navigation.Navigator
import app.session.SugarPreferences
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import session.UserSession

class PayUsingPaymentListener(
    private val activity: CartActivityV2,
    private val cart: Cart)
    : UserSession.ChatLoginListener {
    override fun onDenied(message: String?) {
        // Only an explicit true enables the location or guest path; null counts as disabled and
        // opens the OTP screen.
        if (CartActivityV2.getPrepaidEnabled(activity) == true) {
            AnalyticsTracker2.trackCheckoutStart(activity)
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "cart screen")
            bundle.putParcelable(Constants.Bundle.cart, cart)
            CartActivityV2.setPrepaidEnabled(activity, true)
            bundle.putBoolean("GUEST_AVAILABLE", CartActivityV2.getPrepaidEnabled(activity)!!)
            bundle.putParcelable(Constants.Bundle.cart, cart)
            // A null adapter controller is treated as logged out and opens guest checkout.
            if (CartActivityV2.getCartAdapterController(activity) != null && CartActivityV2.getCartAdapterController(activity)?.isLoggedIn() == true) {
                // A logged-in user with a valid cart goes to the current-location screen;
                // otherwise the cart details are refreshed.
                if (CartActivityV2.isCartValidForCheckout(activity)) {
                    Navigator.openCurrentLocation(activity, bundle)
                } else {
                    CartActivityV2.refreshCartDetails(activity)
                }
            } else {
                Navigator.openGuestCheckoutKeepingActivity(activity, bundle)
            }
        } else {
            AnalyticsTracker2.trackCheckoutStart(activity)
            CartActivityV2.getCart(activity)
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "cart screen")
            // The OTP screen gets only the source screen name, with no cart and no guest flag.
            Navigator.openOtpScreenOptionalResult(
                activity,
                Constants.RequestCode.requestCode,
                bundle
            )
        }

    }

    override fun onConfirmed(message: String?) {

        // The total and products come from CartActivityV2, while the subtotal and discount come
        // from the passed cart's invoice. Missing invoice fields are sent as null.
        AnalyticsTracker3.trackBeginCheckout(activity, "yes",
            CartActivityV2.getCartTotalAmount(activity), cart.invoice?.subtotal?.let { DimensionUtils.parseDouble(it)}, cart.invoice?.discount_code, cart.invoice?.discount_price?.let {
                DimensionUtils.parseDouble(
                    it
                )
            }, CartActivityV2.getCart(activity).products, activity.isCartEmpty())

        AnalyticsTracker2.trackCheckoutDetails(activity, "yes",
            CartActivityV2.getCartTotalAmount(activity), cart.invoice?.subtotal?.let { DimensionUtils.parseDouble(it)}, cart.invoice?.discount_code, cart.invoice?.discount_price?.let {
                DimensionUtils.parseDouble(
                    it
                )
            }, CartActivityV2.getCart(activity).products, activity.isCartEmpty())
        // Only checked for null; none of its values are read here.
        val preferences = activity.getSharedPreferences(SugarPreferences.getPreferencesName(), Context.MODE_PRIVATE)
        val address: Address? = activity.getSavedAddress()

        /**
         * Below validation for checking is address selected |
         *      --> address selected then start proceedToCheckOut() |
         *      --> address not selected then start applyCouponCode()
         */
        if (preferences != null) {
            if (address != null) {
                // A saved address with a blank address1 does nothing; any non-blank one proceeds
                // regardless of payment method.
                if (!address.address1.isNullOrEmpty()) {
                    activity.proceedToCheckout(address, cart)
                }
            } else {
                // Uses the same platform test as CheckoutPaymentListener. A case-insensitive
                // substring match reloads the cart, and anything else applies the coupon code with
                // the callback message.
                val platform = FeatureFlags.getVerifyOtpResponse()?.resbody?.platform
                if (platform != null && platform.contains("gokwik", true)) {
                    println("ShowAddressBS2")
                    CartActivityV2.reloadCart(activity)
                }else{
                    CartActivityV2.applyCouponCode(activity, message)
                }
            }
        }
    }

}
