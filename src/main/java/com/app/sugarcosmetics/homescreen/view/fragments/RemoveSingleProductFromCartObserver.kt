/*
 * Handles a successful single-product cart response by rebinding the cart details, toasting the
 * server message and vibrating. It then builds removed-from-cart analytics from the supplied
 * Product. Most fields come from the first variant, and the discount is derived from compare-at
 * price and price. A UserSession prompt listener writing into a string holder is registered before
 * both trackers fire, and wishlist visibility is observed at the end.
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

class RemoveSingleProductFromCartObserver(handler:RemoveSingleProductFromCartHandler,
                                          private val fragment: CartFragment,
                                          private val product: Product,
                                          activity: FragmentActivity?): SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(kotlinReceiver: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(kotlinReceiver)

        fragment.bindCartDetails(kotlinReceiver)
        // With a null response the toast text becomes "null", because toString runs on the null
        // result of the safe call.
        ToastHelper(fragment.activity as AppCompatActivity).show(kotlinReceiver?.message.toString())
        VibrationHelper.vibrate(fragment.activity as AppCompatActivity)

        var product_name = product.title
        var category: String? = null
        // variants is indexed at 0, so an empty non-null list cannot reach the trackers. A missing
        // title leaves category null.
        product.variants?.get(0)?.title?.let {
            category = it
        }
        var product_id = product.id
        var product_price = product.variants?.get(0)?.price
        var product_img = product.image?.src
        var product_mrp = product.compare_at_price?.toDouble()
        // Derives compare_at_price minus price, for example 799 minus 599 gives 200.0. It yields
        // null if either is absent.
        var total_amount = product.price?.let {
            product_mrp?.minus(it.toDouble())
        }
        var quantity = product.quantity
        var isComboSupported = product.product_type

        var variant_id = fragment.getStockStatus(product.variants?.get(0))

        val user_lens_provided_feedback = Ref.ObjectRef<String>()
        var isPreOrder = false
        // isPreOrder is true only when the first variant has a dispatch date and
        // isDispatchDateReached returns true for it.
        product.variants?.get(0)?.dispatch_date?.let {
            isPreOrder = fragment.isDispatchDateReached(it)
        }
        
        // RemoveSingleProductPromptListener writes "yes" or "no" into this holder when the prompt
        // is answered.
        UserSession.setChatLoginListener(getAppCompatActivity(),RemoveSingleProductPromptListener(user_lens_provided_feedback))
        AnalyticsTracker3.trackRemovedFromCart(getAppCompatActivity(), isPreOrder,product_name,category,product_id.toString(),
            product_price,quantity,variant_id,total_amount,product_img)
        // This tracker gets the same fields as the one above except isPreOrder.
        AnalyticsTracker2.trackRemovedFromCart(getAppCompatActivity(), product_name,category,product_id.toString(),
            product_price,quantity,variant_id,total_amount,product_img)

        fragment.observeWishListVisibility()

    }
}
