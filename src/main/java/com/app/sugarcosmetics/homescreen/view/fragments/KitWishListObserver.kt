/*
 * Handles a successful response to moving a kit from the cart to the wishlist. It reads titles,
 * prices, stock status and dispatch details from the product's first variant. It then sends a
 * wishlist event to both AnalyticsTracker3 and AnalyticsTracker2 with the source "cart screen".
 * Finally it shows a toast and asks the cart fragment to reload the cart. The activity cast in the
 * constructor fails if the fragment has no AppCompatActivity.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import mapper.ProductTypeMapper
import toast.ToastHelper

class KitWishListObserver(handler: KitWishListHandler,
                          private var kit: WishListProductWithKit,
                          private var product: Product,
                          private var cartFragment: CartFragment,
                          ac:FragmentActivity?
) : SugarBlockingUiNetworkObserver<SugarResponse,RefreshTokenMainRespone>(ac as AppCompatActivity,handler) {
    /**
     * Assumes the product has at least one variant, since every product detail below is read from
     * index 0.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        var quantity = kit.cart?.quantity
        var product_type = kit.cart?.sugar_product_type
        var partial_title = product?.title
        var partial_title_lap = product?.variants?.get(0)?.title
        var variant_id = product?.variants?.get(0)?.id
        var price = product?.variants?.get(0)?.price
        var product_id = product?.id

        // Stock status is taken from the first variant, the same one whose title and price are
        // reported.
        var variantTitle = cartFragment.getStockStatus(product?.variants?.get(0))
        var productType = ProductTypeMapper.mapSugarType(product?.sugar_type)
        var category = product?.product_type

        // Saving against the compare-at price; the price itself must be present
        var discount: Double? = null
        // For example, a compare-at price of 500 and a price of 399 give 101.0. With no compare-at
        // price, discount stays null and the compare-at argument to both trackers is null too.
        if (product?.variants?.get(0)?.compare_at_price != null) {
            discount = (product?.variants?.get(0)?.compare_at_price?.toDouble() ?: 0.0) - (product?.variants?.get(0)?.price!!.toDouble())
        }

        var isAvailable = product?.variants?.get(0)?.dispatch_label
        // False when the first variant has no dispatch date; otherwise the fragment decides
        // whether that date has been reached.
        var isDispatchValid = product?.variants?.get(0)?.dispatch_date?.let { cartFragment.isDispatchDateReached(it) } ?: false

        AnalyticsTracker3.trackWishList(
            appCompatActivity,
            isAvailable,
            category,
            partial_title,
            partial_title_lap,
            variantTitle,
            productType,
            "cart screen",
            product?.image?.src,
            product?.variants?.get(0)?.compare_at_price?.toDouble(),
            discount,
            product?.variants?.get(0)?.price!!,
            isDispatchValid
        )

        // Sends the same event without the dispatch label and the dispatch flag.
        AnalyticsTracker2.trackWishList(
            appCompatActivity,
            category,
            partial_title,
            partial_title_lap,
            variantTitle,
            productType,
            "cart screen",
            product?.image?.src,
            product?.variants?.get(0)?.compare_at_price?.toDouble(),
            discount,
            product?.variants?.get(0)?.price!!
        )

        ToastHelper(cartFragment.activity as AppCompatActivity).show(cartFragment.resources.getString(R.string.added_to_wishlist))
        cartFragment.getCartDetail()
    }
}
