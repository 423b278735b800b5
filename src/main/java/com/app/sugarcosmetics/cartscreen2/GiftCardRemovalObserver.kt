/*
 * Handles a successful gift-card response. It updates the cart from the response, refreshes the
 * cart content view and vibrates the device. It then builds a remove-from-cart event from the
 * product and its first variant, sends it to two analytics trackers, and last refreshes cart
 * prices.
 */
package com.app.sugarcosmetics.cartscreen2

import app.device.VibrationHelper
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import kotlin.jvm.internal.Ref
import session.UserSession

class GiftCardRemovalObserver(
    private val cartActivity: CartActivityV2,
    handler: GiftCardRemovalHandler,
    private val product: Product?
) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    cartActivity,
    handler, "removeGiftCardFromCart"
) {

    override fun responseIsOkWithSuccessFromSugarServer(cartDetailResponse: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(cartDetailResponse)
        CartActivityV2.handleCartDetailResponse(cartActivity, cartDetailResponse)
        cartActivity.binding.cartContent.refresh()
        VibrationHelper.vibrate(cartActivity)
        val produceTitle = product?.title
        val variantTitle = product?.variants?.get(0)?.title
        val productId = product?.id
        val price = product?.variants?.get(0)?.price
        val imagePath = product?.image?.src
        // The product must not be null at this point. The !! throws otherwise, but only after the
        // cart update and vibration above have already run. Past this line the compiler treats the
        // product as non-null.
        val quantity = product!!.quantity
        val productVariantName =
            CartActivityV2.getProductVariantName(cartActivity, product.variants?.get(0))
        val compareAtPricestring = product.compare_at_price
        val compareAtPrice = compareAtPricestring?.toDouble()
        val productPrice = product.price
        // The discount is the compare-at price minus the price. For example, compare_at_price
        // "500" and a price of 400 give 100.0. It is null when either value is missing.
        val discount = if (productPrice != null && compareAtPrice != null) {
            compareAtPrice - productPrice.toDouble()
        } else {
            null
        }

        /*analytics*/
        val choice: Ref.ObjectRef<String> = Ref.ObjectRef<String>()
        // This is true only when the first variant has a dispatch_date and isCouponValid accepts
        // it. A missing date makes the comparison with true yield false.
        val isClickAndCollect: Boolean =
            product.variants?.get(0)?.dispatch_date?.let { CartActivityV2.isCouponValid(cartActivity, it) } == true

        // GiftCardChoiceListener stores "yes" or "no" into choice, depending on the answer
        // UserSession reports.
        UserSession.checkChatLogin(
            appCompatActivity,
            GiftCardChoiceListener(choice)
        )
        // Calling toString on a nullable productId sends the text "null" when the id is missing.
        AnalyticsTracker3.trackRemoveFromCart(
            appCompatActivity,
            isClickAndCollect,
            produceTitle,
            variantTitle,
            productId.toString() ,
            price,
            quantity,
            productVariantName,
            discount, imagePath
        )
        AnalyticsTracker2.trackRemoveFromCart(
            appCompatActivity,
            produceTitle,
            variantTitle,
            productId.toString() ,
            price, quantity,
            productVariantName, discount, imagePath
        )
        /*end analytics*/
        CartActivityV2.refreshCartPrices(cartActivity)
    }

}
