/*
 * Handles the cart-update response from CheckoutHttpHandler and gates checkout on the cart's
 * limits. After the base class handles success, it logs analytics and shows the discount text. It
 * then checks eligibility, per-item quantity and overall quantity, in that order, using the
 * CartMaxQty stored on the clicked view's tag. Passing every check hands off to
 * UserSession.loginUser with a CheckoutPaymentListener. Each failed quantity check shows a toast,
 * and an ineligible cart moves its products into saved-for-later.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View
import android.widget.TextView
import analytics.AnalyticsTracker
import analytics.DiscountDisplayHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import toast.ToastHelper
import session.UserSession

class CheckoutResponseObserver(
    private val activity: CartActivityV2,
    handler: CheckoutHttpHandler,
    private val view: View
) : SugarNonBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    null,
    activity,
    handler
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val cart = response?.resbody

        if (cart != null) {
            // Any exception while logging, including a missing bag quantity or a total that is not
            // a Double, is swallowed so the checks below still run.
            try {
                AnalyticsTracker.logInitiatedCheckout(
                    activity,
                    cart.bag_quantity?.toInt()!!,
                    cart.invoice?.total as Double
                )
            } catch (e: Exception) {
            }

            // The discount is read from the on-screen text view, not from the response. If the
            // view is missing, the text passed on is "null".
            var textView = activity.findViewById<TextView>(R.id.value_text_view_discount)
            DiscountDisplayHelper.showDiscountText(activity, textView?.text.toString().trim())

            // The limits come from the tag on the clicked view and may be null; the validators and
            // toasts receive them as they are.
            val cartMaxQty = view.getTag(R.string.tag_clicked_cart_qty_max) as CartMaxQty?
            CartActivityV2.setCartFirstLoad(activity, true)

            // The order of checks matters: eligibility first, then the per-item limit, then the
            // overall limit. Only the first failure is reported.
            if (CartActivityV2.isCartEligible(activity)) {
                if (CartActivityV2.isCartQuantityValid(
                        activity, cartMaxQty,
                        cart
                    )
                ) {
                    if (CartActivityV2.validateCartMaxQty(
                            activity, cartMaxQty,
                            cart
                        )
                    ) {
                        AnalyticsTracker.logHomeCartCheckout(activity)
                        UserSession.loginUser(activity, CheckoutPaymentListener(activity, cart))
                    } else {
                        ToastHelper(activity).show(
                            "Oops, the bag is heavy! Reduce number of products in bag to " +
                                    cartMaxQty?.overall + " or less to proceed"
                        )
                    }
                } else {
                    ToastHelper(activity).show(
                        "Max " + cartMaxQty?.per_item + " units allowed per product. Please " +
                                "reduce items to proceed"
                    )
                }
            } else {
                // For an ineligible cart, all cart products are appended to saved-for-later when
                // both lists exist. updateInStock then runs on the saved list even if the append
                // was skipped.
                if (CartActivityV2.getCartProducts(activity) != null
                    && CartActivityV2.getSavedForLaterProducts(activity) != null
                ) {
                    CartActivityV2.getSavedForLaterProducts(activity)
                        ?.addAll(CartActivityV2.getCartProducts(activity) as Collection<Product>)
                }
                CartActivityV2.getSavedForLaterProducts(activity)
                    ?.let { CartActivityV2.updateInStock(activity, it) }
            }
        }
    }
}
