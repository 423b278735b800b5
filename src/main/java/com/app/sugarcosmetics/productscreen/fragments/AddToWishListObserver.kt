/*
 * Handles a successful add-to-wishlist response on the product screen. It finds the variant of
 * fragment.product whose id matches the fragment's selected variant, flags it as wishlisted and
 * stores it with setWishlistVariant. It then shows the server message in a toast and sends the
 * event to two analytics trackers. The variant title, variant name and image come from the
 * selected variant, while prices and dispatch data come from the product's first variant.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.device.getItemAt
import mapper.ProductTypeMapper
import toast.ToastHelper

class AddToWishListObserver(
    handler: AddToWishListHandler,
    private val fragment: ProductFragment,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<WishListResponse?, RefreshTokenMainRespone?>(
    activity as AppCompatActivity, handler
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        // Get current product & selected variant
        val parentProduct = fragment.product
        // find returns the first variant whose id equals the selected variant's id, or null when
        // none matches; then nothing is flagged and setWishlistVariant receives null.
        val updatedVariant = parentProduct?.variants?.find { (it.id == fragment.getSelectedVariant()?.id ) }

        // Mark the selected variant as wishlisted and store it on the fragment
        updatedVariant?.wishlisted = true
        // Repeats the same lookup, so it passes the same variant object that was just flagged.
        fragment.setWishlistVariant(fragment.product?.variants?.find { (it.id == fragment.getSelectedVariant()?.id ) });

        // A null response or message is shown as the text "null".
        var message = response?.message.toString()
        ToastHelper(fragment.activity as AppCompatActivity).show(message)

        // Track the wishlist event with product + variant info
        AnalyticsTracker3.trackAddToWishlist(
            appCompatActivity,
            fragment.product?.title,
            fragment.product?.variants?.find { it.id == fragment.getSelectedVariant()?.id }?.title,
            fragment.buildVariantName(fragment.product?.variants?.find { (it.id == fragment.getSelectedVariant()?.id )}),
            ProductTypeMapper.mapSugarType(fragment.product?.sugar_type),
            fragment.product?.product_type,
            "product screen",
            fragment.product?.variants?.find { (it.id == fragment.getSelectedVariant()?.id ) }?.images?.getItemAt(0),
            fragment.product?.variants?.get(0)?.compare_at_price?.toDouble(),
            fragment.product?.variants?.get(0)?.price!!.toDouble(),
            fragment.product?.variants?.get(0)?.compare_at_price?.toDouble()?.minus(fragment.product?.variants?.get(0)?.price!!.toDouble()),
            fragment.product?.variants?.get(0)?.dispatch_label,
            fragment.product?.variants?.get(0)?.dispatch_date?.let {
                // The dispatch flag is true only when the first variant has a dispatch date that
                // checkDispatchDate accepts; without a date it is false.
                fragment.checkDispatchDate(it)
            } ?: false
        )
        // Logs the same product data without the dispatch fields; the discount argument is
        // compare_at_price minus price, so 799.0 and 599.0 give 200.0, and a null compare_at_price
        // gives null.
        AnalyticsTracker2.logWishlistEvent(
            appCompatActivity,
            fragment.product?.product_type,
            fragment.product?.title,
            fragment.product?.variants?.find { it.id == fragment.getSelectedVariant()?.id }?.title,
            fragment.buildVariantName(fragment.product?.variants?.find { (it.id == fragment.getSelectedVariant()?.id )}),
            ProductTypeMapper.mapSugarType(fragment.product?.sugar_type),
            "product screen",
            fragment.product?.variants?.find { (it.id == fragment.getSelectedVariant()?.id ) }?.images?.getItemAt(0),
            fragment.product?.variants?.get(0)?.compare_at_price?.toDouble(),
            fragment.product?.variants?.get(0)?.price!!.toDouble(),
            fragment.product?.variants?.get(0)?.compare_at_price?.toDouble()?.minus(fragment.product?.variants?.get(0)?.price!!.toDouble())
        )
    }
}
