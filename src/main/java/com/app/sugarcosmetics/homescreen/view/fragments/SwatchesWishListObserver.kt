/*
 * Handles a successful response to moving a product with swatches from the cart to the wishlist.
 * Titles, prices and dispatch details come from the product's first variant. Stock status comes
 * from the variant given by SwatchesWishListHandler. It sends one wishlist event to
 * AnalyticsTracker3 and one to AnalyticsTracker2 with the source "cart screen". Then it shows a
 * toast and asks the cart fragment to reload the cart.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import mapper.ProductTypeMapper
import toast.ToastHelper

class SwatchesWishListObserver(handler: SwatchesWishListHandler, private var swatches: WishListProductWithSwatches,
                               private var product: Product,
                               private var cartFragment: CartFragment,private var variant: Variants?, ac: FragmentActivity?
) : SugarBlockingUiNetworkObserver<SugarResponse,RefreshTokenMainRespone>(ac as AppCompatActivity,handler) {
    /**
     * Assumes the product has at least one variant; only the stock status reads the separate
     * variant field.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        var quantity = swatches.cart?.quantity
        var product_type = swatches.cart?.sugar_product_type
        var partial_title = product?.title
        var partial_title_lap = product?.variants?.get(0)?.title
        var variant_id = product?.variants?.get(0)?.id
        var price = product?.variants?.get(0)?.price
        var product_id = product?.id

        // The variant may be null and may differ from variants[0], so the reported status and the
        // reported title can describe different variants.
        var variantTitle = cartFragment.getStockStatus(variant)
        var productType = ProductTypeMapper.mapSugarType(product?.sugar_type)
        var category = product?.product_type

        // Saving against the compare-at price; the price itself must be present
        var discount: Double? = null
        // For example, a compare-at price of 1200 and a price of 999 give 201.0. Without a
        // compare-at price, discount stays null.
        if (product?.variants?.get(0)?.compare_at_price != null) {
            discount = (product?.variants?.get(0)?.compare_at_price?.toDouble() ?: 0.0) - (product?.variants?.get(0)?.price!!.toDouble())
        }

        var isAvailable = product?.variants?.get(0)?.dispatch_label
        // False when the first variant has no dispatch date; otherwise the cart fragment judges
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
        // The toast and the cart reload come last, after both tracking calls.
        cartFragment.getCartDetail()
    }
}
