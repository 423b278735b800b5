/*
 * Handles a successful kit cart response. It pushes the returned cart into CartActivityV2, redraws
 * the cart list and vibrates, then reports the removal to two analytics trackers and finally
 * recomputes cart prices. All analytics fields come from the product passed down by
 * RemoveKitFromCartHandler, mostly from its first variant. The base SugarBlockingUiNetworkObserver
 * receives the handler and a request label.
 */
package com.app.sugarcosmetics.cartscreen2

import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.device.VibrationHelper
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import kotlin.jvm.internal.Ref
import session.UserSession

class RemoveKitFromCartObserver(
    private val activity: CartActivityV2,
    handler: RemoveKitFromCartHandler,
    private val product: Product?
) : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(
    activity,
    handler,
    "removeProductWithKitFromCart"
) {

    /**
     * Calls super first, so the base success handling runs before the cart is updated.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        CartActivityV2.handleCartDetailResponse(activity, response)
        activity.binding.cartContent.refresh()
        VibrationHelper.vibrate(activity)

        val productName = product?.title
        val productVariantName = product?.variants?.get(0)?.title
        val productId = product?.id
        val productPrice = product?.variants?.get(0)?.price
        val productImageUrl = product?.image?.src
        // The product must be non-null here: this !! throws after the cart has already been
        // refreshed, while the neighbouring fields tolerate null.
        val productQuantity = product!!.quantity
        val variantTitle = CartActivityV2.getProductVariantName(activity, product?.variants?.get(0))
        val price = product?.compare_at_price?.toDouble()
        // Discount: compare-at price minus selling price
        val finallyPrice = product?.price?.toDouble()?.let { price?.minus(it) }
        val loginResult = Ref.ObjectRef<String?>()
        val dispatchDate = product?.variants?.get(0)?.dispatch_date
        // Only AnalyticsTracker3 receives this flag, and it is false when the first variant has no
        // dispatch date.
        val isDateAfterLaunch = if (dispatchDate != null) {
            CartActivityV2.isCouponValid(activity, dispatchDate)
        } else {
            false
        }

       UserSession.requireLogin(getAppCompatActivity(), KitChoiceListener(loginResult))

        // productId.toString() yields the text "null" when the id is missing.
        AnalyticsTracker3.trackRemoveFromCart(
            getAppCompatActivity(),
            isDateAfterLaunch,
            productName,
            productVariantName,
            productId.toString(),
            productPrice,
            productQuantity,
            variantTitle,
            finallyPrice,
            productImageUrl
        )
        AnalyticsTracker2.trackRemoveFromCart(
            getAppCompatActivity(),
            productName,
            productVariantName,
            productId.toString(),
            productPrice,
            productQuantity,
            variantTitle,
            finallyPrice,
            productImageUrl
        )
        CartActivityV2.refreshCartPrices(activity)
    }
}
