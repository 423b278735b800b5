/*
 * Reacts to the add-to-cart response for a wishlist item. A server-side failure shows the server's
 * message as a toast. A success animates the tapped view, refreshes the cart quantity, logs
 * analytics built from the wishlist entry's first variant, and then reloads the wishlist. The view
 * and the wishlist entry are kept in fields that are set in the init block.
 */
package com.app.sugarcosmetics.wishlist

import androidx.appcompat.widget.AppCompatImageView

import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

import mapper.ProductTypeMapper

import toast.ToastHelper

import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3

internal class AddToCartResponseObserver(activity: WishListActivity, handler: SugarHttpHandler, view: AppCompatImageView, productResponse:GetWishListResponseBody?) :
    SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity, handler) {
    /**
     * Kept typed as WishListActivity so its wishlist-specific members can be called; the base
     * class receives the same object.
     */
    private val activity: WishListActivity = activity


    override fun responseIsOkWithFailFromSugarServer(productAddToCartResponse: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // Calling toString on a null message yields the text "null", so a toast still appears when
        // the server sends no message.
        val message = productAddToCartResponse?.message.toString()
        ToastHelper(activity).show(message)
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        AnalyticsTracker.logAddToCart(appCompatActivity)
        activity.animateAddToCart(view)
        activity.initCartQuantity(CartQuantity())
        AnalyticsTracker2.logEvent(
            activity,
            "add_to_cart",
            "product_collection_screen",
            "collection_card_button_tapped"
        )

        val title = productResponse?.title
        val variantTitle = productResponse?.variants?.get(0)?.title
        val id = productResponse?.id
        val productType = productResponse?.product_type
        val price = productResponse?.variants?.get(0)?.price
        // Stores the first variant on the activity as the one that was just added.
        activity.addedVariant = productResponse?.variants?.get(0)
        val formattedValue = ProductTypeMapper.formatValue(
            ProductTypeMapper.currentValue()
        )
        productResponse?.variants?.size
        val comparePrice = activity.parseCompareAtPrice(
            productResponse?.variants?.get(0)?.compare_at_price
        )
        val dispatchLabel = productResponse?.variants?.get(0)?.dispatch_label
        // Falls back to false when there is no first variant or it has no dispatch date, so
        // isDispatchAvailable is only called with a non-null date.
        val isDispatchAvailable = productResponse?.variants?.get(0)?.dispatch_date?.let { activity.isDispatchAvailable(it) } ?: false

        AnalyticsTracker3.trackAddToCart(
            "Wishlist screen",
            title,
            variantTitle,
            id,
            productType,
            price,
            formattedValue,
            comparePrice,
            ArrayList<Int>(), 0.0, 0, "",
            isDispatchAvailable,
            dispatchLabel
        )
        // The wishlist reloads last, after all the analytics calls above have read this response's
        // product.
        activity.initWishList()
    }
    private val view: AppCompatImageView

    private val productResponse: GetWishListResponseBody?


    init {
        this.view = view
        this.productResponse=productResponse
    }
}
