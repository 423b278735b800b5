/*
 * Handles a successful server response to a single-product wishlist request made from the cart
 * fragment. The blocking-UI base observer receives the handler. On success this class calls the
 * base method first. It then derives price, saving, category and dispatch values, mostly from the
 * product's first variant, and sends them to two analytics trackers under the fixed source "cart
 * screen". Finally it shows the added-to-wishlist toast and calls getCartDetail on the fragment.
 * Only the success callback is overridden here.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import mapper.ProductTypeMapper
import toast.ToastHelper

/**
 * This class represents an observer for single product data.
 * @property wishList The wish list.
 * @property product The product.
 *
 */

class WishListSingleProductObserver(
    handler: WishListSingleProductHandler?,
    private val wishList: WishListSingleProduct,
    private val product: Product,
    private val cartFragment: CartFragment,
    private val variants: Variants,
    activity: FragmentActivity?
) :
    SugarBlockingUiNetworkObserver<SugarResponse?, RefreshTokenMainRespone?>(
        activity as AppCompatActivity, handler
    ) {
    override fun responseIsOkWithSuccessFromSugarServer(t: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(t)
        val imageUrl = product.image?.src
        // The original price is set only when the first variant has a compare_at_price; get(0)
        // throws if the variants list is empty.
        val price_without_disc: Double? = if (product?.variants?.get(0)?.compare_at_price != null) product?.variants?.get(0)?.compare_at_price?.toDouble() else null
        // Saving is compare_at_price minus price, for example 500 minus 400 gives 100.0. It is
        // null when there is no compare_at_price, and a null price throws here.
        val saving: Double? = if (product?.variants?.get(0)?.compare_at_price != null) product?.variants?.get(0)?.compare_at_price?.toDouble()!!.minus(
            product.variants?.get(0)?.price!!.toDouble()
        ) else null

        val quantity = wishList.cart?.quantity
        val type_add_to_wishList = wishList.cart?.sugar_product_type
        val product_price = product.variants?.get(0)?.price
        val product_title = product?.title
        val product_id = product.id
        val title = product.variants?.get(0)?.title
        // The stock status comes from the separately passed variant, not from the product's first
        // variant.
        val variantTitle = cartFragment.getStockStatus(variants)
        val product_category = ProductTypeMapper.getCategory(product.sugar_type)
        val produc_sub_category = if (product.product_type != null) product.product_type else null
        val dispatchLabelValue = product.variants?.get(0)?.dispatch_label
        val dispatchDateValue = product.variants?.get(0)?.dispatch_date
        // The item counts as dispatchable only when a dispatch date exists and the fragment
        // reports that the date has been reached.
        val isDispatchable = if (dispatchDateValue != null) cartFragment.isDispatchDateReached(dispatchDateValue) else false
        // This tracker also gets the dispatch label and the dispatchable flag, and the !! throws
        // if the first variant has no price.
        AnalyticsTracker3.trackAddedToWishlist(
            appCompatActivity,
            dispatchLabelValue,
            produc_sub_category,
            product_title,
            title,
            variantTitle,
            product_category,
            "cart screen",
            imageUrl,
            price_without_disc,
            saving,
            product_price!!,
            isDispatchable
        )

        // This second tracker gets the same fields except the dispatch label and the dispatchable
        // flag.
        AnalyticsTracker2.trackAddedToWishlist(
            appCompatActivity,
            produc_sub_category,
            product_title,
            title,
            variantTitle,
            product_category,
            "cart screen",
            imageUrl,
            price_without_disc,
            saving,
            product_price
        )

        val toastHelper = ToastHelper(cartFragment.activity as AppCompatActivity)
        val msg = cartFragment.resources.getString(R.string.added_to_wishlist)
        toastHelper.showToast(msg)
        // Cart details are requested last, after both tracking calls and the toast.
        cartFragment.getCartDetail()
    }
}
