/*
 * Acts on the result of the login check that CheckoutResponseObserver starts once the cart update
 * succeeds. UserSession.loginUser calls back with onDenied or onConfirmed. onDenied opens either
 * the location screen or guest checkout when prepaid is enabled, and the OTP screen otherwise.
 * onConfirmed logs begin-checkout analytics, then chooses one of several next steps from the saved
 * address and the cart identifier string held by CartActivityV2. Those steps are starting a
 * payment order, showing the last-payment CVV sheet, proceeding to checkout, reloading the cart or
 * applying the coupon code.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.homescreen.view.fragments.CvvDismissListener
import android.content.Context
import android.os.Bundle
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.base.FeatureFlags
import app.device.DimensionUtils
import app.navigation.Navigator
import app.session.SugarPreferences
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarLastPaymentCvvFragment
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import session.UserSession
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class CheckoutPaymentListener(
    private val activity: CartActivityV2,
    private val cart: Cart)
    : UserSession.ChatLoginListener {
    override fun onDenied(message: String?) {
        // getPrepaidEnabled is nullable, so only an explicit true takes this branch; null and
        // false both go to the OTP screen.
        if (CartActivityV2.getPrepaidEnabled(activity) == true) {
            AnalyticsTracker2.trackCheckoutStart(activity)
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "cart screen")
            // Sets the flag to true just before reading it back for the GUEST_AVAILABLE extra.
            CartActivityV2.setPrepaidEnabled(activity, true)
            bundle.putBoolean("GUEST_AVAILABLE", CartActivityV2.getPrepaidEnabled(activity)!!)
            bundle.putParcelable(Constants.Bundle.cart, cart)
            // Unlike PayUsingPaymentListener.onDenied, this branch calls setupSession with the
            // Remote Config singleton before choosing where to navigate.
            activity.setupSession(FirebaseRemoteConfig.getInstance())
            // A null adapter controller fails this test just like a logged-out one, so both open
            // guest checkout.
            if (CartActivityV2.getCartAdapterController(activity) != null && CartActivityV2.getCartAdapterController(activity)?.isLoggedIn() == true) {
                // A logged-in user with a cart that passes isCartValidForCheckout goes to the
                // current-location screen; otherwise the cart details are refreshed and no screen
                // opens.
                if (CartActivityV2.isCartValidForCheckout(activity)) {
                    Navigator.openCurrentLocation(activity, bundle)
                } else {
                    CartActivityV2.refreshCartDetails(activity)
                }
            } else {
                Navigator.openGuestCheckoutKeepingActivity(activity, bundle)
            }
        } else {
            // With prepaid off, the bundle carries only the source screen, with no cart and no
            // guest flag.
            AnalyticsTracker2.trackCheckoutStart(activity)
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "cart screen")
            // Constants.RequestCode.requestCode is used as the request code for the OTP screen.
            Navigator.openOtpScreenOptionalResult(
                activity,
                Constants.RequestCode.requestCode,
                bundle
            )
        }

    }

    /**
     * Runs when login is confirmed; the message is passed on only to applyCouponCode.
     */
    override fun onConfirmed(message: String?) {

        // The total and products come from CartActivityV2, while the subtotal and discount come
        // from this listener's cart invoice. Those values are converted with
        // DimensionUtils.parseDouble only when present, and a missing invoice or field is sent as
        // null.
        AnalyticsTracker3.trackBeginCheckout(activity, "yes",
            CartActivityV2.getCartTotalAmount(activity), cart.invoice?.subtotal?.let { DimensionUtils.parseDouble(it)}, cart.invoice?.discount_code, cart.invoice?.discount_price?.let {
                DimensionUtils.parseDouble(
                    it
                )
            }, CartActivityV2.getCart(activity).products, activity.isCartEmpty())

        // Sends the same values as the event above, so both trackers record the same cart state.
        AnalyticsTracker2.trackCheckoutDetails(activity, "yes", CartActivityV2.getCartTotalAmount(activity), cart.invoice?.subtotal?.let { DimensionUtils.parseDouble(it)}, cart.invoice?.discount_code, cart.invoice?.discount_price?.let {
            DimensionUtils.parseDouble(
                it
            )}, CartActivityV2.getCart(activity).products, activity.isCartEmpty())
        // Only used in the null check below; no values are read from it here.
        val preferences = activity.getSharedPreferences(SugarPreferences.getPreferencesName(), Context.MODE_PRIVATE)
        val address: Address? = activity.getSavedAddress()

        /**
         * Below validation for checking is payment method selected |
         *      --> payment method not selected but address selected then start proceedToCheckOut() |
         *            -->> payment method selected and address is selected then start startPaymentOrder() |
         *      --> address not selected then start applyCouponCode()
         */
        if (preferences != null) {
            // A null saved address leads to the reload-or-coupon path, while a non-null address
            // with a blank address1 triggers none of the branches.
            if (address != null) {
                if (!address.address1.isNullOrEmpty()) {
                    // Cleared before any payment branch runs; only the UPI fallback to
                    // proceedToCheckout sets it back to true.
                    CartActivityV2.setCartFirstLoad(activity, false)
                    // The first branch needs a non-null identifier, a non-null childrensForMethods
                    // and no exact match with the four listed values. Because these are exact
                    // comparisons, an identifier such as "UPI_X" with childrensForMethods present
                    // starts payment here and never reaches the UPI branch below.
                    if (CartActivityV2.getCartIdentifier(activity) != null && activity.childrensForMethods != null && CartActivityV2.getCartIdentifier(activity) != "PAYTM" && CartActivityV2.getCartIdentifier(activity) != "UPI" && CartActivityV2.getCartIdentifier(activity) != "AVAILABLE" && CartActivityV2.getCartIdentifier(activity) != "CRED_PAY"
                    ) {
                        activity.startPaymentOrder(
                            CartActivityV2.getCartIdentifier(activity),
                            cart,
                            address
                        )
                    } else if (CartActivityV2.getCartIdentifier(activity)?.contains("UPI") == true) {
                        // A selected address starts payment at once. Otherwise, an identifier that
                        // also contains VPA still starts payment.
                        if (activity.isAddressSelected()) {
                            activity.startPaymentOrder(
                                CartActivityV2.getCartIdentifier(activity),
                                cart,
                                address
                            )
                        } else {
                            if (CartActivityV2.getCartIdentifier(activity)?.contains("VPA") == true) {
                                activity.startPaymentOrder(
                                    CartActivityV2.getCartIdentifier(activity),
                                    cart,
                                    address
                                )
                            } else {
                                // Sets first-load back to true, then falls back using the address
                                // from SugarPreferences rather than the one from getSavedAddress.
                                CartActivityV2.setCartFirstLoad(activity, true)
                                activity.proceedToCheckout(
                                    SugarPreferences.getAddress(activity),
                                    cart
                                )
                            }
                        }
                    } else if (CartActivityV2.getCartIdentifier(activity)?.contains("AVAILABLE") == true) {
                        // With no payment method chosen yet, the CVV sheet is shown instead of
                        // paying. CvvSubmitListener later stores the CVV and starts the order.
                        if (activity.getPaymentMethod().isNullOrEmpty()) {
                            // CvvSubmitListener dismisses this same shared cvvHelper after
                            // submission.
                            val cvvHelper: SugarLastPaymentCvvFragment.CvvHelper = SugarLastPaymentCvvFragment.cvvHelper
                            cvvHelper.show(activity, activity.childrensForMethods)
                            cvvHelper.setCompletionListener(CvvDismissListener())
                            cvvHelper.setSubmitListener(
                                CvvSubmitListener(activity, cart, address)
                            )
                        } else {
                            // When a payment method is already present, the CVV prompt is skipped.
                            activity.startPaymentOrder(
                                CartActivityV2.getCartIdentifier(activity),
                                cart,
                                address
                            )
                        }
                    } else if (CartActivityV2.getCartIdentifier(activity)?.contains("CRED_PAY") == true) {
                        // CRED_PAY starts the order only when an offer is applied; otherwise it
                        // goes through proceedToCheckout.
                        if (activity.isOfferApplied()) {
                            activity.startPaymentOrder(
                                CartActivityV2.getCartIdentifier(activity),
                                cart,
                                address
                            )
                        } else {
                            activity.proceedToCheckout(address, cart)
                        }
                    } else {
                        // Reached by a null identifier, or by one that failed the first test and
                        // contains none of the checked substrings.
                        activity.proceedToCheckout(address, cart)
                    }
                }
            } else {
                // Without a saved address, the platform from the OTP verify response decides the
                // next step. A case-insensitive substring match reloads the cart, and anything
                // else, including a null platform, applies the coupon code.
                val platform = FeatureFlags.getVerifyOtpResponse()?.resbody?.platform
                if (platform != null && platform.contains("gokwik", true)) {
                    println("ShowAddressBS1")
                    CartActivityV2.reloadCart(activity)
                }else{
                    // Passes the callback's message on unchanged, so it may be null.
                    CartActivityV2.applyCouponCode(activity, message)
                }

            }
        }
    }
}
