/*
 * Handles a successful swatches cart response by rebinding the cart, toasting the message and
 * vibrating the device. It then sends removed-from-cart events to two analytics trackers, using
 * the constructor's Product. The title, price, stock value and dispatch date come from the first
 * variant, and the discount is compare-at price minus price. A prompt listener holding a string
 * reference is registered with UserSession first, and wishlist visibility is observed after
 * tracking.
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
 * The constructor casts the nullable activity to AppCompatActivity, so a null activity throws
 * here.
 */
class RemoveSwatchesFromCartObserver(handler: RemoveSwatchesFromCartHandler,
                                     private val fragment: CartFragment,
                                     private val product: Product,
                                     activity: FragmentActivity?): SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {


    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        fragment.bindCartDetails(response)
        // The message goes through a safe call and then toString, so a null response displays
        // "null".
        ToastHelper(fragment.activity as AppCompatActivity).show(response?.message.toString())
        VibrationHelper.vibrate(fragment.activity as AppCompatActivity)

        var product_name = product.title
        var category: String? = null
        // Reading index 0 needs at least one variant when the list is non-null. category remains
        // null if that variant's title is null.
        product.variants?.get(0)?.title?.let {
            category = it
        }
        var product_id = product.id
        var product_price = product.variants?.get(0)?.price
        var product_mrp = product.compare_at_price?.toDouble()
        var product_img = product.image?.src
        // For compare_at_price 1000 and price 750, total_amount is 250.0. It becomes null when
        // either price is missing.
        var total_amount = product.price?.let {
            product_mrp?.minus(it.toDouble())
        }

        var quantity = product.quantity
        var isLens = product.product_type

        var variant_id = fragment.getStockStatus(product.variants?.get(0))

        val user_lens_provided_feedback = Ref.ObjectRef<String>()
        var isPreOrder = false
        // isPreOrder defaults to false and only changes when the first variant carries a dispatch
        // date.
        product.variants?.get(0)?.dispatch_date?.let {
            isPreOrder = fragment.isDispatchDateReached(it)
        }

        UserSession.setChatLoginListener(getAppCompatActivity(),RemoveSwatchesFromCartPromptListener(user_lens_provided_feedback))
        // Unlike the tracker below, this tracker also receives isPreOrder. A null product id is
        // sent as "null".
        AnalyticsTracker3.trackRemovedFromCart(getAppCompatActivity(),isPreOrder,product_name,
            category,product_id.toString(),
            product_price,quantity,variant_id,total_amount,product_img)

        AnalyticsTracker2.trackRemovedFromCart(getAppCompatActivity(),product_name,
            category,product_id.toString(),
            product_price,quantity,variant_id,total_amount,product_img)

        fragment.observeWishListVisibility()
    }

}
