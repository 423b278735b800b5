/*
 * Handles a successful single-product cart response. It builds the bag-page sound player, applies
 * the returned cart through CartActivityV2, refreshes the list and vibrates, then sends removal
 * analytics to two trackers. Cart prices are recomputed last. Analytics values come from the
 * product and its first variant, so the product given by RemoveSingleProductFromCartHandler must
 * be present. The base observer receives the handler and a request label.
 */
package com.app.sugarcosmetics.cartscreen2

import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import android.media.MediaPlayer
import app.device.VibrationHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import kotlin.jvm.internal.Ref
import session.UserSession

class RemoveSingleProductFromCartObserver(
    private val activity: CartActivityV2,
    handler: RemoveSingleProductFromCartHandler,
    val product: Product?
) : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(
    activity,
    handler, "removeSingleProductFromCart"
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        MediaPlayer.create(
            activity, R.raw.quantity_reduce_or_delete_on_bag_page_sound
        ).apply { setVolume(0.2f, 0.2f); release() }
        // The cart state is applied before cartContent.refresh, so the redraw reads the new cart.
        CartActivityV2.handleCartDetailResponse(activity, response)
        activity.binding.cartContent.refresh()
        VibrationHelper.vibrate(activity)

        val productName = product?.title
        val productVariantName = product?.variants?.get(0)?.title
        val productId = product?.id
        val productPrice = product?.variants?.get(0)?.price
        val productImageUrl = product?.image?.src
        // Here the !! sits on compare_at_price, so a null product throws at this point, after the
        // cart refresh and before any analytics are sent.
        val price = product!!.compare_at_price?.toDouble()
        // Discount: compare-at price minus selling price
        val finallyPrice = product?.price?.toDouble()?.let { price?.minus(it) }
        val productQuantity = product?.quantity
        val productType = product?.product_type
        val variantTitle = CartActivityV2.getProductVariantName(activity, product?.variants?.get(0))
        val loginResult = Ref.ObjectRef<String?>()
        val dispatchDate = product?.variants?.get(0)?.dispatch_date
        // The flag is true only when a dispatch date exists and CartActivityV2.isCouponValid
        // accepts it; only AnalyticsTracker3 takes it.
        val isDateAfterLaunch = if (dispatchDate != null) {
            CartActivityV2.isCouponValid(activity, dispatchDate)
        } else {
            false
        }

        // The listener writes "yes" or "no" into loginResult depending on the login outcome.
        UserSession.requireLogin(getAppCompatActivity(), RemoveSingleResultListener(loginResult))

        // productId.toString() sends the text "null" for a missing id.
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
