/*
 * Handles a successful kit cart response by rebinding the cart view, showing the server message
 * with a vibration, and then reporting a removed-from-cart event to two analytics trackers. The
 * event data comes from the Product given at construction, mostly from its first variant. Before
 * tracking, a prompt listener is registered with UserSession around a shared string holder.
 * Wishlist visibility is observed last.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

import session.UserSession
import toast.ToastHelper
import kotlin.jvm.internal.Ref
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.device.VibrationHelper

/**
 * The activity must be a non-null AppCompatActivity when the observer is built, or the cast in the
 * superclass call throws.
 */
class RemoveKitFromCartObserver(handler:RemoveKitFromCartHandler,private val fragment: CartFragment,private val product: Product,activity: FragmentActivity?):SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(kotlinReceiver: CartDetailResponse?) {
        // The base success handling runs before any cart binding or feedback here.
        super.responseIsOkWithSuccessFromSugarServer(kotlinReceiver)
        fragment.bindCartDetails(kotlinReceiver)
        // toString is applied after the safe call, so a null response shows the text "null".
        ToastHelper(fragment.activity as AppCompatActivity).show(kotlinReceiver?.message.toString())
        VibrationHelper.vibrate(fragment.activity as AppCompatActivity)
        val product_name = product.title
        var category: String? = null
        // Only index 0 of variants is read, so a non-null variants list needs at least one entry.
        // category stays null when that variant has no title.
        product.variants?.get(0)?.title?.let {
            category = it
        }
        var product_id = product.id
        var product_price = product.variants?.get(0)?.price
        var product_img = product.image?.src
        var quantity = product.quantity
        // variant_id holds whatever getStockStatus returns for the first variant.
        var variant_id = fragment.getStockStatus(product.variants?.get(0))
        var product_mrp = product.compare_at_price?.toDouble()
        // Gives compare-at price minus price, for example 500 and 400 give 100.0. It is null when
        // either value is missing.
        var total_amount = product.price?.let {
            product_mrp?.minus(it.toDouble())
        }


        val user_response = Ref.ObjectRef<String>()

        var isPreOrder = false
        // isPreOrder stays false without a dispatch date; otherwise it takes the fragment's
        // isDispatchDateReached result.
        product.variants?.get(0)?.dispatch_date?.let {
            isPreOrder = fragment.isDispatchDateReached(it)
        }

        UserSession.setChatLoginListener(getAppCompatActivity(),RemoveKitFromCartPromptListener(user_response))
        // Only this tracker receives isPreOrder. A missing product id is sent as the text "null"
        // through toString.
        AnalyticsTracker3.trackRemovedFromCart(getAppCompatActivity(),isPreOrder,product_name,category,
            product_id.toString(),product_price,quantity,variant_id,total_amount,product_img)
        AnalyticsTracker2.trackRemovedFromCart(getAppCompatActivity(),product_name,category,
            product_id.toString(),product_price,quantity,variant_id,total_amount,product_img)

        fragment.observeWishListVisibility()
    }
}
