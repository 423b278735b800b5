/*
 * Listens for the result of the session login check and works in one of two modes, chosen by the
 * constructor. With a ref, each callback only writes the login state into the ref and returns.
 * With an activity and a cart, onDenied starts either the prepaid guest or current-location path
 * or the OTP login screen. onConfirmed logs checkout analytics, then proceeds to checkout with the
 * saved address or applies the coupon. The non-null getters for activity and cart are only reached
 * in the second mode.
 */
package com.app.sugarcosmetics.cartscreen2

import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import android.app.Activity
import android.os.Bundle
import app.base.FeatureFlags
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import app.navigation.Navigator
import app.session.SugarPreferences
import session.UserSession
import kotlin.jvm.internal.Ref
import app.device.DimensionUtils

/**
 * In practice only one mode's fields are set: host and bag come from the activity constructor, and
 * ref comes from the ref constructor.
 */
class LoginStateCallback private constructor(
    private val host: CartActivityV2?,
    private val bag: Cart?,
    private val ref: Ref.ObjectRef<String>?
) : UserSession.ChatLoginListener {
    constructor(cartActivityAppV2: CartActivityV2, cart: Cart) : this(cartActivityAppV2, cart, null)

    /** Only records the session state as "guest" or "logged in"; entityName is ignored. */
    constructor(ref: Ref.ObjectRef<String>) : this(null, null, ref)

    /**
     * Uses !! so access throws when the instance was built with a ref; the early returns on ref in
     * both callbacks keep these getters from being reached.
     */
    private val cartActivityAppV2: CartActivityV2 get() = host!!
    private val cart: Cart get() = bag!!

    override fun onDenied(couponCode: String?) {
        if (ref != null) {
            ref.element = "guest"
            return
        }
        println("CartActivityFirstTime: User Not LoggedIn")
        // getPrepaidEnabled() is nullable. Only an explicit true takes this branch, while null or
        // false goes to the OTP screen.
        if (cartActivityAppV2.getPrepaidEnabled() == true) {
            // Analytics Tracker 2
            AnalyticsTracker2.logCartCheckoutStarted(cartActivityAppV2)
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "cart screen")
            bundle.putParcelable(Constants.Bundle.cart, cart)

            // The flag is set before it is read back with !! to fill the GUEST_AVAILABLE extra.
            cartActivityAppV2.setPrepaidEnabled(true)
            bundle.putBoolean(
                "GUEST_AVAILABLE",
                cartActivityAppV2.getPrepaidEnabled()!!
            )
            bundle.putParcelable(Constants.Bundle.cart, cart)

            //current location functionality
            if (cartActivityAppV2.getCartAdapterController().isLoggedIn()) {
                // A logged-in user with a cart valid for checkout goes to the current-location
                // screen with the bundle. Otherwise the cart details are refreshed and no screen
                // opens.
                if (cartActivityAppV2.isCartValidForCheckout) {
                    Navigator.openCurrentLocation(cartActivityAppV2, bundle)
                } else {
                    cartActivityAppV2.refreshCartDetails()
                }
            } else {
                // Users the adapter controller does not report as logged in go to guest checkout.
                // The bundle carries the cart, the source screen and GUEST_AVAILABLE.
                Navigator.openGuestCheckoutKeepingActivity(cartActivityAppV2, bundle)
            }
        } else {
            // Analytics Tracker 2
            AnalyticsTracker2.logCartCheckoutStarted(cartActivityAppV2)
            cartActivityAppV2.getCart()
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "cart screen")
            // The OTP screen is opened for a result under Constants.RequestCode.requestCode. Its
            // bundle holds only the source screen name, not the cart.
            Navigator.openOtpScreenOptionalResult(
                cartActivityAppV2, Constants.RequestCode.requestCode, bundle
            )
        }
    }

    override fun onConfirmed(couponCode: String?) {
        if (ref != null) {
            ref.element = "logged in"
            return
        }
        println("CartActivityFirstTime: User LoggedIn")
        val cartTotal = cartActivityAppV2.getCartTotalAmount()
        // Subtotal and discount price are parsed from the invoice strings. If the invoice or the
        // field is missing, the value stays null and is passed on as null.
        val subTotal = cart.invoice?.subtotal?.let { DimensionUtils.parseAmount(it) }
        val discountCode = cart.invoice?.discount_code
        val discountPrice = cart.invoice?.discount_price?.let { DimensionUtils.parseAmount(it) }
        val products = cartActivityAppV2.getCart().products
        val isCartBeauty =
            cartActivityAppV2.isCartEmpty()

        // Both trackers receive the same values in the same order, with "yes" as the second
        // argument.
        AnalyticsTracker3.trackCartCheckout(
            cartActivityAppV2,
            "yes",
            cartTotal,
            subTotal,
            discountCode,
            discountPrice,
            products,
            isCartBeauty
        )
        AnalyticsTracker2.trackCartCheckoutEvent(
            cartActivityAppV2,
            "yes",
            cartTotal,
            subTotal,
            discountCode,
            discountPrice,
            products,
            isCartBeauty
        )
        val pref = cartActivityAppV2.getSharedPreferences(
            SugarPreferences.getPreferencesName(),
            Activity.MODE_PRIVATE
        )
        val address = cartActivityAppV2.getSavedAddress()
        println("CartActivityFirstTime: Got Address")
        // Nothing happens unless the preferences object is non-null. A saved address with a
        // non-empty address1 proceeds to checkout. A saved address with an empty or null address1
        // does nothing. With no saved address, the coupon path is tried.
        if (pref != null) {
            if (address != null) {
                if (!address.address1.isNullOrEmpty()) {
                    println("CartActivityFirstTime: Address is not null or empty so open Payment Screen")
                    cartActivityAppV2.proceedToCheckout(address, cart)
                }
            } else {
                // The coupon is applied unless the verify-OTP response names platform "gokwik"
                // (case-insensitive). A missing response, resbody or platform makes the comparison
                // non-true, so the coupon is still applied.
                if (FeatureFlags.getVerifyOtpResponse()?.resbody?.platform
                        ?.equals("gokwik", true) != true
                ) cartActivityAppV2.applyCouponCode(couponCode)
            }
        }
    }
}
