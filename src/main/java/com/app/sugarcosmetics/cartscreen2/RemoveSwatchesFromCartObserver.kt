/*
 * Handles a successful swatches cart response. It applies the returned cart via CartActivityV2,
 * redraws the list and vibrates, then reports the removal to AnalyticsTracker3 and
 * AnalyticsTracker2 and finally recomputes cart prices. Analytics fields are read from the product
 * and its first variant, and a null product stops the method before tracking. The base observer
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

class RemoveSwatchesFromCartObserver(
    private val activity: CartActivityV2,
    handler: RemoveSwatchesFromCartHandler,
    private val product: Product?
) : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(
    activity,
    handler,
    "removeProductWithSwatchesFromCart"
) {

    /**
     * super runs first so the base observer's success handling precedes the cart update.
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
        // A null product throws at this !!, after the cart has already been refreshed, so neither
        // tracker is called.
        val price = product!!.compare_at_price?.toDouble()
        // Discount: compare-at price minus selling price
        val finallyPrice = product?.price?.toDouble()?.let { price?.minus(it) }
        val productQuantity = product?.quantity
        val productType = product?.product_type
        val variantTitle = CartActivityV2.getProductVariantName(activity, product?.variants?.get(0))
        val loginResult = Ref.ObjectRef<String?>()
        val dispatchDate = product?.variants?.get(0)?.dispatch_date
        // Without a dispatch date the flag is false; it is only sent to AnalyticsTracker3.
        val isDateAfterLaunch = if (dispatchDate != null) {
            CartActivityV2.isCouponValid(activity, dispatchDate)
        } else {
            false
        }

        // RemoveSwatchesResultListener stores "yes" or "no" in loginResult.
        UserSession.requireLogin(getAppCompatActivity(), RemoveSwatchesResultListener(loginResult))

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

        // Prices are recomputed after both tracker calls.
        CartActivityV2.refreshCartPrices(activity)
    }
}
