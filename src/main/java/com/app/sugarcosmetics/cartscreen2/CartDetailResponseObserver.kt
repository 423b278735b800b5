/*
 * Handles the cart-detail network response for CartActivityV2. On success it either shows the
 * empty-cart layout or fills the cart screen by passing parts of the response body to static
 * helpers on CartActivityV2 in a fixed order. Those helpers fill the summary, analytics, upsell,
 * free-shipping text, delivery estimate, payment, gift-card and loyalty sections. Each terminal
 * callback (server fail, success, null response) ends by stopping the swipe-refresh spinner,
 * re-enabling the swipe and clearing the shared static CartActivityV2.loader flag.
 * loadingBeforeResponse reads that flag, so it must be reset on every one of these paths or later
 * loads would skip the base loader.
 */
package com.app.sugarcosmetics.cartscreen2

import android.animation.LayoutTransition
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.base.FeatureFlags
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import session.UserSession
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * The activity is kept for its binding and views; handler and progressBar are only handed to the
 * base observer.
 */
class CartDetailResponseObserver(private val activity: CartActivityV2, handler: LoadCartHttpHandler, progressBar: ProgressBar) :
    SugarNonBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(progressBar, activity, handler) {


    /**
     * When CartActivityV2.loader is true the base pre-request handling is skipped entirely; when
     * false it runs unchanged.
     */
    override fun loadingBeforeResponse() {

        // no blocking loader while the cart is being refreshed
        if (!CartActivityV2.loader) {
            super.loadingBeforeResponse()
        }
    }

    override fun responseIsOkWithFailFromSugarServer(response: CartDetailResponse?) {
        // The base failure handling runs first, then the refresh state is reset the same way as on
        // success.
        super.responseIsOkWithFailFromSugarServer(response)

        activity.binding.swipeRefreshLayout.isRefreshing = false
        activity.binding.swipeRefreshLayout.isEnabled = true
        CartActivityV2.loader = false
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        // A fresh LayoutTransition is set before the base success handling and the visibility
        // changes below, so those changes on the holder are animated.
        activity.findViewById<ConstraintLayout>(R.id.fragment_cart_holder).layoutTransition =
            LayoutTransition()
        super.responseIsOkWithSuccessFromSugarServer(response)

        // filled in by the callback with the current login state
        val loginStateRef = Ref.ObjectRef<String>().apply { element = "" }
        // loginStateRef is read once, when loginStatus is built. If the callback has not written
        // to it by then, element is still "" and loginStatus is "no".
        UserSession.getAndSetLoginStatus(
            appCompatActivity,
            LoginStateCallback(loginStateRef)
        )

        // The comparison is exact and case-sensitive. A null response gives a null message, equals
        // returns false, and the non-empty branch runs with every field null.
        if (response?.message.equals("Cart is empty")) {
            activity.findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.VISIBLE
            FeatureFlags.cartroot = false
        } else {


            val loginStatus = if (loginStateRef.element == "logged in") "yes" else "no"
            // Example: bag_quantity 3 and invoice total 499 give "3 Item(s) valued at ₹499"; a
            // missing quantity gives the fixed zero summary.
            if (response?.resbody?.bag_quantity?.toInt() != null) {
                activity.binding.textCartSummary.text =
                    "${response.resbody?.bag_quantity?.toInt()} " + "Item(s) valued at ₹" + "${response.resbody?.invoice?.total}"
            } else {
                activity.binding.textCartSummary.text = "0" + " " + "Item(s) valued at ₹" + "0.00"
            }

            // Both trackers get identical arguments; "contain products" is a fixed label because
            // this branch only runs for a non-empty cart.
            AnalyticsTracker3.addToCartDetailScreenViewEvent(
                appCompatActivity,
                CartActivityV2.getAddressLabel(this@CartDetailResponseObserver.activity),
                loginStatus,
                response?.resbody?.bag_quantity,
                response?.resbody?.invoice?.subtotal?.toDouble(),
                response?.resbody?.products,
                response?.resbody?.invoice?.loyalty_discount?.toDouble(),
                response?.resbody?.invoice?.discount_price?.toDouble(),
                CartActivityV2.getEmptyMessage(this@CartDetailResponseObserver.activity),
                "contain products",
                response?.resbody?.invoice?.discount_code
            )

            AnalyticsTracker2.addToCartDetailScreenViewEvent(
                appCompatActivity,
                CartActivityV2.getAddressLabel(this@CartDetailResponseObserver.activity),
                loginStatus,
                response?.resbody?.bag_quantity,
                response?.resbody?.invoice?.subtotal?.toDouble(),
                response?.resbody?.products,
                response?.resbody?.invoice?.loyalty_discount?.toDouble(),
                response?.resbody?.invoice?.discount_price?.toDouble(),
                CartActivityV2.getEmptyMessage(this@CartDetailResponseObserver.activity),
                "contain products",
                response?.resbody?.invoice?.discount_code
            )

            response?.resbody?.offers?.text

            // The cart is processed before the upsell list is handed over; updateCartList is
            // called even when upsell is null.
            CartActivityV2.processCart(this@CartDetailResponseObserver.activity, response?.resbody)


            val listUpsell = response?.resbody?.offers?.upsell
            CartActivityV2.updateCartList(this@CartDetailResponseObserver.activity, listUpsell)

            // The experiment button and the bonus-offer text share one rule: both show only when
            // an upsell object is present.
            if (response?.resbody?.offers?.upsell != null) {
                activity.binding.btnCartExperiment.visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.text_bonus_offer).visibility = View.VISIBLE
            } else {
                activity.binding.btnCartExperiment.visibility = View.GONE
                activity.findViewById<TextView>(R.id.text_bonus_offer).visibility = View.GONE

            }


            // cartMaxQty is stored under the same tag key on both checkout views, so either view's
            // tag holds the same limit, which may be null.
            activity.findViewById<CardView>(R.id.button_checkout)
                .setTag(R.string.tag_clicked_cart_qty_max, response?.resbody?.cartMaxQty)
            activity.findViewById<LinearLayout>(R.id.ll_lastPayment)
                .setTag(R.string.tag_clicked_cart_qty_max, response?.resbody?.cartMaxQty)

            // Gift products are taken from the body first and then checked against cartMaxQty.
            val giftProducts = CartActivityV2.getGiftProducts(this@CartDetailResponseObserver.activity, response?.resbody)
            val ids  = response?.resbody?.cartMaxQty
            CartActivityV2.validateCartQuantities(this@CartDetailResponseObserver.activity, giftProducts,ids)

            // The out-of-stock list found here is forwarded; it is fetched again further down for
            // the gift display.
            val outOfstockProducts = CartActivityV2.getOutOfStockProducts(this@CartDetailResponseObserver.activity, response?.resbody)

            CartActivityV2.forwardGwpList(
                this@CartDetailResponseObserver.activity, outOfstockProducts)



            CartActivityV2.showProductsWithoutGift(this@CartDetailResponseObserver.activity, response?.resbody?.products)
            CartActivityV2.applyCart(this@CartDetailResponseObserver.activity, response?.resbody)
            System.out.println("FreeShipping: " + response?.resbody?.invoice?.isFreeShipping + " && " + response?.resbody?.invoice?.isFreeShipping + " && " + (this@CartDetailResponseObserver.activity.findViewById<LinearLayout>(R.id.piggybank_layout).visibility == View.VISIBLE))
            // The banner shows only when isFreeShipping is explicitly false and an amount exists.
            // A null flag or null amount takes the animation branch instead.
            if (response?.resbody?.invoice?.isFreeShipping == false &&
                response.resbody?.invoice?.amountForFreeShipping != null
            ) {
                activity.binding.textFreeShipping.visibility = View.VISIBLE
                // This text is overwritten by the block below whenever the amount converts to a
                // Double, so the shown figure is the ceiling, not the truncation.
                response.resbody?.invoice?.amountForFreeShipping?.toDouble()
                    ?.let { it.toInt() }?.let {
                        activity.binding.textFreeShipping.text =
                            "Add item(s) worth ₹$it for FREE shipping"
                    }
                // Example: 149.2 first gives "₹149", then ceil makes it "₹150". An amount of 0.0,
                // or one that rounds up to zero such as -0.4, shows "₹1" instead of "₹0".
                response.resbody?.invoice?.amountForFreeShipping?.toDouble()
                    ?.let {
                        activity.binding.textFreeShipping.text =
                            "Add item(s) worth ₹${Math.ceil(it).roundToInt()} for FREE shipping"
                        if (Math.ceil(it).roundToInt() == 0
                        )
                            activity.binding.textFreeShipping.text =
                                "Add item(s) worth ₹1 for FREE shipping"
                    }
                FeatureFlags.cartroot = false
            } else {
                // The animation gets the whole response; the banner text view is hidden in this
                // branch.
                this@CartDetailResponseObserver.activity.showFreeShippingAnimation(response)
                activity.binding.textFreeShipping.visibility = View.GONE
            }




           // The gift-free product list is shown a second time here, after the shipping section,
           // followed by the totals.
           CartActivityV2.showProductsWithoutGift(this@CartDetailResponseObserver.activity, response?.resbody?.products)
           CartActivityV2.updateCartTotals(this@CartDetailResponseObserver.activity, response?.resbody)


            // The gift section is shown only for a non-null, non-empty out-of-stock list; the list
            // is fetched again inside for the call.
            CartActivityV2.getOutOfStockProducts(this@CartDetailResponseObserver.activity, response?.resbody)?.let { products ->
                if (products.isNotEmpty()) {
                    CartActivityV2.showGiftProducts(this@CartDetailResponseObserver.activity, CartActivityV2.getOutOfStockProducts(this@CartDetailResponseObserver.activity, response?.resbody))
                }
            }

            activity.setPaymentMode(response?.resbody?.payment_mode)

            System.out.println("Cart value 1: " + response?.resbody?.payment_mode?.razorpay_offers + response?.resbody?.payment_mode?.data)

            System.out.println("AddressEstimatedDelivery: " + (response?.resbody?.shipping?.DEFAULT_ESTIMATION_MESSAGE != null))

            // The response's shipping object gives the estimated-delivery text; nothing is set when
            // it is null.
            response?.resbody?.shipping?.let {
                it.DEFAULT_ESTIMATION_MESSAGE?.let { inner ->
                    activity.binding.textEstimatedDelivery.text =
                        inner
                }
            }

            // The details layout is made visible only after the sections above have been filled.
            activity.binding.layoutCartDetails.visibility = View.VISIBLE

            // gwp_products, bag_quantity and the raw body feed the next three helpers; each may
            // receive null.
            val products1 = response?.resbody?.gwp_products
            CartActivityV2.updateProductList(this@CartDetailResponseObserver.activity, products1)

            CartActivityV2.updateCartTotalAmount(this@CartDetailResponseObserver.activity, response?.resbody?.bag_quantity)

            CartActivityV2.handleCartResponse(this@CartDetailResponseObserver.activity, response?.resbody)
            // cartMessageText is what gets passed to updateSelectedPaymentId.
            val ids1 = response?.resbody?.cartMessageText
            CartActivityV2.updateSelectedPaymentId(this@CartDetailResponseObserver.activity, ids1)
            val giftCardPrice = response?.resbody?.giftCardPrice
            CartActivityV2.applyGiftCardPrice(this@CartDetailResponseObserver.activity, giftCardPrice)
            val paymentOption = response?.resbody?.paymentOption
            val loyaltyDetails = response?.resbody?.loyalty_details
            // Payment options are applied before loyalty details.
            CartActivityV2.applyPaymentOptions(this@CartDetailResponseObserver.activity, paymentOption)
            CartActivityV2.applyLoyaltyDetails(this@CartDetailResponseObserver.activity, loyaltyDetails)

            // A null or false flag takes the reload branch. Only a true flag hides the wishlist
            // holder and both checkout views.
            if (FeatureFlags.isWishListOneClickFlag() != true) {
                CartActivityV2.reloadCartData(this@CartDetailResponseObserver.activity)
                activity.findViewById<LinearLayout>(R.id.ll_lastPayment).isVisible = true
                activity.findViewById<CardView>(R.id.button_checkout).isVisible = true
            } else {
                activity.findViewById<ConstraintLayout>(R.id.holder_for_wishlist).isVisible = false
                activity.findViewById<LinearLayout>(R.id.ll_lastPayment).isVisible = false
                activity.findViewById<CardView>(R.id.button_checkout).isVisible = false
            }

            // Forwarding runs last, after every section of the screen has been updated.
            CartActivityV2.forwardActivity(
                this@CartDetailResponseObserver.activity, appCompatActivity
            )
        }

        // Reached after both the empty and the non-empty branch, so the refresh state is always
        // reset on success.
        activity.binding.swipeRefreshLayout.isRefreshing = false
        activity.binding.swipeRefreshLayout.isEnabled = true
        CartActivityV2.loader = false
    }

    override fun responseIsNull() {
        // A null response gets the same spinner and loader reset as the other two outcomes.
        super.responseIsNull()
        activity.binding.swipeRefreshLayout.isRefreshing = false
        activity.binding.swipeRefreshLayout.isEnabled = true
        CartActivityV2.loader = false
    }

}
