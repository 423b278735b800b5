package com.app.sugarcosmetics.cartscreen2

import android.widget.TextView
import analytics.AnalyticsTracker
import analytics.DiscountDisplayHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import toast.ToastHelper
import session.UserSession

/**
 * Handles the cart-details response. It validates quantity limits, then starts the login check
 * that leads to checkout.
 */
class CartDetailObserver(
    private val cartActivityAppV2: CartActivityV2,
    cartDetailHandler: CartDetailHandler
) : SugarNonBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    null,
    cartActivityAppV2,
    cartDetailHandler
) {
    override fun responseIsOkWithSuccessFromSugarServer(body: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(body)
        if (body?.resbody != null) {
            println("CartActivityFirstTime: Cart Not Null")
            val cart = body.resbody!!
            // Any failure here, such as a null bag_quantity or invoice total, only skips the
            // analytics event. Checkout still continues.
            try {
                val numOfItems = cart.bag_quantity?.toInt() as Int
                AnalyticsTracker.logInitiatedCheckout(
                    cartActivityAppV2, numOfItems, cart.invoice?.total!!.toDouble()
                )
                println("CartActivityFirstTime: Facebook Event called")
            } catch (e: Exception) {
                // do nothing
            }

            val quantity = cartActivityAppV2.findViewById<TextView>(R.id.value_text_view_discount)
            val discountText = quantity?.text.toString().trim()
            DiscountDisplayHelper.setDiscountText(cartActivityAppV2, discountText)
            val qty = body.resbody?.cartMaxQty
            // Checks run in order: eligibility, per-item quantity, then overall bag size. The
            // first check that fails decides which message is shown.
            if (cartActivityAppV2.isCartEligible) {
                if (cartActivityAppV2.isCartQuantityValid(qty, cart)) {
                    if (cartActivityAppV2.validateCartMaxQty(qty, cart)) {
                        println("CartActivityFirstTime: No Product OOS")
                        // Analytics Tracker
                        AnalyticsTracker.logHomeCartCheckout(cartActivityAppV2)
                        UserSession.checkLoginState(
                            cartActivityAppV2, LoginStateCallback(
                                cartActivityAppV2, cart
                            )
                        )
                    } else {
                        ToastHelper(cartActivityAppV2).show(
                            "Oops, the bag is heavy! Reduce number of products in bag to ${qty?.overall} or less to proceed"
                        )
                    }
                } else {
                    ToastHelper(cartActivityAppV2).show("Max ${qty?.per_item} units allowed per product. Please reduce items to proceed")
                }
            } else {
                // An ineligible cart does not check out. Its products are added to
                // saved-for-later, and stock is updated on that list.
                if (cartActivityAppV2.getCartProducts() != null || cartActivityAppV2.getSavedForLaterProducts() != null) {
                    val cartProducts = cartActivityAppV2.getCartProducts() as Collection<Product>
                    val savedProducts = cartActivityAppV2.getSavedForLaterProducts()
                    savedProducts?.addAll(cartProducts)
                }
                cartActivityAppV2.getSavedForLaterProducts()
                    ?.let { cartActivityAppV2.updateInStock(it) }
            }
        }
    }
}
