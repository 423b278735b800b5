/*
 * Handles a successful cart response for a gift-card request. It rebinds the cart, shows the
 * response message as a toast and vibrates, then derives tracking values from the product and its
 * first variant and sends them to both analytics trackers. A choice prompt is also shown through
 * UserSession, with its answer written into a Ref shared with the listener. Last, it calls
 * observeWishListVisibility on the fragment.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.device.VibrationHelper
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import session.UserSession
import toast.ToastHelper
import analytics.EventTracker
import analytics.AnalyticsTracker
import kotlin.jvm.internal.Ref

class GiftCardRemoveObserver(
    handler: GiftCardRemoveHandler, private val fragment: CartFragment,
    private val product: Product?,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(activity as AppCompatActivity, handler)
{
    override fun responseIsOkWithSuccessFromSugarServer(cartDetailResponse: CartDetailResponse?) {

        super.responseIsOkWithSuccessFromSugarServer(cartDetailResponse)
        fragment.bindCartDetails(cartDetailResponse)


        // A null message or null response shows the text "null", since toString on a nullable
        // value returns that string.
        ToastHelper(fragment.activity as AppCompatActivity).show(cartDetailResponse?.message.toString())
        VibrationHelper.vibrate(fragment.activity as AppCompatActivity)
        val product_name: String? = product?.title
        val variantTitle: String? = product?.variants?.get(0)?.title
        val product_id: String = product?.id.toString()
        val price: Double? = product?.variants?.get(0)?.price?.toDoubleOrNull()
        val product_image: String? = product?.image?.src
        // The product must be non-null from here on. Otherwise !! throws, after the cart was
        // already rebound and the toast shown.
        val quantity = product!!.quantity
        val variant: String = fragment.getStockStatus(product.variants?.get(0))
        val compare: Double? = product.compare_at_price?.toDouble()
        val discount_dec: Double?

        val isDispatchValid: Boolean
        val productPrice = product.price
        // The discount is compare_at_price minus price, so 500 and 350 give 150. A null price or
        // compare value leaves it null.
        if (productPrice != null) discount_dec =
            compare?.minus(productPrice.toDouble()) else discount_dec = null
        val choice = Ref.ObjectRef<String>()

        val dispatchDate = product.variants?.get(0)?.dispatch_date
        // With no dispatch date the flag is false. Otherwise the fragment decides whether that
        // date has been reached.
        if (dispatchDate != null) {
            isDispatchValid = fragment.isDispatchDateReached( dispatchDate)
        } else isDispatchValid = false

        UserSession.showChoicePrompt(appCompatActivity,GiftCardRemovePromptListener( choice))

        AnalyticsTracker.trackRemovedFromCartWithDispatch(
            appCompatActivity,
            isDispatchValid,
            product_name,
            variantTitle,
            product_id,
            price,
            quantity,
            variant,
            discount_dec,
            product_image
        )

        EventTracker.trackRemoveFromCart(appCompatActivity,product_name ,variantTitle,product_id,price,quantity,variant,discount_dec,product_image)

        fragment.observeWishListVisibility()

    }

}
