/*
 * Handles the cart detail reply for CartFragment and shows the progress bar only when no
 * pull-to-refresh is under way. On success it either reveals the empty-state layout, or it sends
 * cart-view analytics to two trackers and pushes each part of resbody into the fragment before
 * revealing the content. Success, server failure and a null reply all end the same way: they stop
 * and re-enable the swipe refresh and clear the shared CartFragment.cartVisible flag, so the next
 * load shows the progress bar again.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.animation.LayoutTransition
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import session.UserSession
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3

/**
 * oProgress must be a ProgressBar or null, and activity must be an AppCompatActivity, because both
 * are cast for the base class.
 */
internal class CartDetailObserver(
    sugarHTTPHandler: CartDetailHttpHandler,
    private val fragment: CartFragment,
    oProgress: View?,
    activity: FragmentActivity?
) : SugarNonBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    oProgress as ProgressBar?,
    activity as AppCompatActivity,
    sugarHTTPHandler
) {
    override fun loadingBeforeResponse() {
        // A pull-to-refresh already shows its own indicator
        if (!CartFragment.cartVisible)
            super.loadingBeforeResponse()
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        // A new LayoutTransition is set on the holder before anything else, so the visibility
        // changes of its children that follow are animated.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.fragment_cart_holder)
            .layoutTransition = LayoutTransition()
        super.responseIsOkWithSuccessFromSugarServer(response)


        // The analytics record "yes" only if onConfirmed has already set "logged in" by the time
        // chatLogin returns. A null status is stored as empty, which records "no".
        var loginStatus = ""
        UserSession.chatLogin(appCompatActivity, object : UserSession.ChatLoginListener {
            override fun onConfirmed(status: String?) {
                loginStatus = status ?: ""
            }

        })
        // The String? equals extension returns false for a null response or message, so those
        // cases take the full-cart branch. Only the exact text "Cart is empty" shows the empty
        // state, and then none of the fragment setters below run.
        if (response?.message.equals("Cart is empty")) {
            fragment.requireView().findViewById<LinearLayout>(R.id.layout_empty_state).visibility =
                View.VISIBLE
        } else {

            // Amounts are converted to Double, and every value is null when resbody or invoice is
            // missing.
            AnalyticsTracker3.trackCartView(
                appCompatActivity,
                fragment.pageTitle,
                if (loginStatus == "logged in") "yes" else "no",
                response?.resbody?.bag_quantity,
                response?.resbody?.invoice?.subtotal?.toDouble(),
                response?.resbody?.products,
                response?.resbody?.invoice?.loyalty_discount?.toDouble(),
                response?.resbody?.invoice?.discount_price?.toDouble(),
                fragment.appliedCouponCode,
                "contain products",
                response?.resbody?.invoice?.discount_code

            )
            // The second tracker gets the same arguments as the first.
            AnalyticsTracker2.trackCartView(
                appCompatActivity,
                fragment.pageTitle,
                if (loginStatus == "logged in") "yes" else "no",
                response?.resbody?.bag_quantity,
                response?.resbody?.invoice?.subtotal?.toDouble(),
                response?.resbody?.products,
                response?.resbody?.invoice?.loyalty_discount?.toDouble(),
                response?.resbody?.invoice?.discount_price?.toDouble(),
                fragment.appliedCouponCode,
                "contain products",
                response?.resbody?.invoice?.discount_code
            )
            (response?.resbody?.offers?.text)
            // These three calls receive resbody or its upsell even when they are null.
            fragment.updateLastPayment(response?.resbody)
            fragment.showUpsell(response?.resbody?.offers?.upsell)
            fragment.getUpsellProducts(response?.resbody)
            // The upsell list and its bonus-offer heading are shown or hidden together, based only
            // on whether offers.upsell is non-null. An empty list still counts as present.
            if (response?.resbody?.offers?.upsell != null) {
                fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<TextView>(R.id.text_bonus_offer).visibility =
                    View.VISIBLE
            } else {
                fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).visibility =
                    View.GONE
                fragment.requireView().findViewById<TextView>(R.id.text_bonus_offer).visibility =
                    View.GONE
            }
            // The checkout button and the last-payment row both store cartMaxQty as a tag under
            // tag_clicked_cart_qty_max. The tag is null when resbody is missing.
            fragment.requireView().findViewById<CardView>(R.id.button_checkout)
                .apply { setTag(R.string.tag_clicked_cart_qty_max, response?.resbody?.cartMaxQty) }
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_lastPayment)
                .apply { setTag(R.string.tag_clicked_cart_qty_max, response?.resbody?.cartMaxQty) }

            // The fragment's filters split the products. Regular items go to the variants list
            // together with the max quantity, and GWP items go to the coupon adapter.
            fragment.showVariants(fragment.filterRegularProducts(response?.resbody),
                response?.resbody?.cartMaxQty
            )
            fragment.initCouponAdapter(fragment.filterGwpProducts(response?.resbody)
            )
            fragment.showApplyCoupon(response?.resbody?.products)
            fragment.requireView().findViewById<TextView>(R.id.text_header_offers).visibility =
                View.VISIBLE
            fragment.updateInvoiceViews(response?.resbody)
            fragment.updateDiscountSummary(response?.resbody)
            // filterGwpProducts is evaluated again here, and the customer detail offer is shown
            // only when it returns a non-empty list.
            if (!fragment.filterGwpProducts(response?.resbody).isNullOrEmpty()) {
                fragment.showCustomerDetailOffer(fragment.filterGwpProducts(response?.resbody)
                )
            }
            fragment.setPaymentMode(response?.resbody?.payment_mode)
            println("Cart value 1: ${response?.resbody?.payment_mode?.razorpay_offers}${response?.resbody?.payment_mode?.data}")
            // The content layout is revealed only on this branch, after the invoice and discount
            // views are filled.
            fragment.requireView().findViewById<ConstraintLayout>(R.id.layout_content)
                .visibility = View.VISIBLE
            fragment.showGwpProducts(response?.resbody?.gwp_products)
            fragment.setBagQuantity(response?.resbody?.bag_quantity)
            fragment.setCartAmountThreshold(response?.resbody)
            fragment.setCartMessageText(response?.resbody?.cartMessageText)
            fragment.setGiftCardPrice(response?.resbody?.giftCardPrice)
            fragment.paymentOptions = response?.resbody?.paymentOption
            fragment.setLoyaltyDetails(response?.resbody?.loyalty_details)
            fragment.observeWishListVisibility()
            fragment.showAddress(this.appCompatActivity)



        }
        // This cleanup runs after both branches.
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isRefreshing =
            false
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isEnabled = true
        CartFragment.cartVisible = false
    }


    /**
     * A null reply skips all binding and gets only the swipe and cartVisible reset that success
     * ends with.
     */
    override fun responseIsNull() {
        super.responseIsNull()
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isRefreshing =
            false
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isEnabled = true
        CartFragment.cartVisible = false
    }

    /**
     * When the server reports a failure, no part of the cart is rebound, and only the same reset
     * runs.
     */
    override fun responseIsOkWithFailFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isRefreshing =
            false
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isEnabled = true
        CartFragment.cartVisible = false

    }
}
