package com.app.sugarcosmetics.cartscreen2

import android.view.View
import android.widget.TextView
import analytics.AnalyticsTracker
import analytics.DiscountDisplayHelper
import session.UserSession
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import toast.ToastHelper

/**
 * Observer for cart detail response. After a click on checkout (CartDetailHttpHandler) the limits
 * come from the clicked view's tag; on the bag's first load (CartDetailHandler) there is no clicked
 * view and they come with the bag.
 */
class CartDetailObserver(
    private val cartActivity: CartActivityV2,
    httpHandler: SugarHttpHandler,
    private val clickedView: View?
) : SugarNonBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    null,
    cartActivity,
    httpHandler
) {
    constructor(cartActivityAppV2: CartActivityV2, cartDetailHandler: CartDetailHandler) :
        this(cartActivityAppV2, cartDetailHandler, null)

    override fun responseIsOkWithSuccessFromSugarServer(resp: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(resp)

        if (clickedView != null) cartActivity.setAddressFirstLoad(true)
        if (resp?.resbody != null) {
            if (clickedView == null) println("CartActivityFirstTime: Cart Not Null")
            val cartInfo = resp.resbody!!

            try {
                // A missing bag quantity or invoice total throws inside this try, and the checkout
                // event is skipped so the validation below still runs.
                AnalyticsTracker.logInitiatedCheckout(cartActivity, cartInfo.bag_quantity!!.toInt(), cartInfo.invoice?.total?.toDouble() as Double)
            } catch (e: Exception) {
            }

            // Show applied discount code
            val discountTextView = cartActivity.findViewById<TextView?>(R.id.value_text_view_discount)
            // If the view is absent, text is null and toString() yields the string "null", which
            // is passed on unchanged.
            val discountText = discountTextView?.text.toString().trim()
            if (clickedView != null) DiscountDisplayHelper.showDiscount(cartActivity, discountText)
            else DiscountDisplayHelper.setDiscountText(cartActivity, discountText)

            // Validate checkout logic
            val cartQuantity = if (clickedView != null) clickedView.getTag(R.string.tag_clicked_cart_qty_max) as CartMaxQty?
                else resp.resbody?.cartMaxQty
            if (cartActivity.isCartEligible) {
                // Order matters: the per-item limit is checked before the overall bag limit, so
                // only the per-item message shows when both are exceeded.
                if (cartActivity.isCartQuantityValid(cartQuantity, cartInfo)) {
                    if (cartActivity.validateCartMaxQty(cartQuantity, cartInfo)) {
                        // All validations passed - proceed to checkout
                        AnalyticsTracker.logHomeCartCheckout(cartActivity)
                        // Payment continues only through the login listener, which receives this
                        // response's cart info.
                        if (clickedView != null) {
                            UserSession.loginWithListener(cartActivity, PayUsingPaymentListener(cartActivity, cartInfo))
                        } else {
                            println("CartActivityFirstTime: No Product OOS")
                            UserSession.checkLoginState(cartActivity, LoginStateCallback(cartActivity, cartInfo))
                        }
                    } else {
                        // Max bag quantity exceeded
                        val maxBagQty = cartQuantity?.overall
                        // After a click, the limit shown comes from the CartMaxQty tag on the
                        // clicked view, not from the response.
                        ToastHelper(cartActivity).show("Oops, the bag is heavy! Reduce number of products in bag to $maxBagQty or less to proceed")
                    }
                } else {
                    // Max per-item quantity exceeded
                    val maxPerItem = cartQuantity?.per_item
                    ToastHelper(cartActivity).show("Max ${maxPerItem} units allowed per product. Please reduce items to proceed")
                }
            } else {
                // Cart not eligible - merge cart products into the saved list and update it
                if (cartActivity.getCartProducts() != null && cartActivity.getSavedForLaterProducts() != null) {
                    val cartProducts = cartActivity.getCartProducts()!!
                    cartActivity.getSavedForLaterProducts()?.apply {
                        addAll(cartProducts)
                    }
                }
                // Stock is rechecked on the saved-for-later list, which at this point may also
                // hold the cart products.
                cartActivity.getSavedForLaterProducts()?.let { mergedProducts ->
                    cartActivity.updateInStock(mergedProducts)
                }
            }
        }
    }
}
