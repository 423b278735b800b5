/*
 * Handles a successful wishlist removal. It clears the wishlisted flag on the selected variant and
 * on its match in the product, refreshes the icon, shows the server message, and reports the
 * removal to two analytics trackers.
 */
package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.device.getItemAt
import toast.ToastHelper

internal class RemoveWishListObserver(
    private val activity: SwatchesShadeActivity,
    initCartQuantityHandler: RemoveWishListHandler
) : SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>(
    activity,
    initCartQuantityHandler
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Variants are matched by id, and both the product's copy and the selected variant object
        // are cleared, so later reads from either see it as not wishlisted.
        val remvWishVariant =
            activity?.product?.variants?.find { (it.id == activity.selectedVariant?.id) }
        remvWishVariant?.wishlisted = false
        val variant =
            activity?.product?.variants?.find { it.id == activity.selectedVariant?.id }
        activity.selectedVariant?.wishlisted = false
        activity.updateWishlistIcon(activity.selectedVariant)
        val title = activity?.product?.title
        val variantTypeTitle = variant?.title
        val price = variant?.price?.toDoubleOrNull()

        // Product id, compare-at price and dispatch fields come from the first variant, while
        // title and price come from the variant matching the selection; a null id becomes the text
        // "null".
        val id = activity.product?.variants?.get(0)?.product_id
        val productId =id.toString()
        val compareAt = activity.product?.variants?.get(0)?.compare_at_price?.toDouble()

        // The discount exists only when both prices are known; for example, a compare-at of 500.0
        // and a price of 399.0 give 101.0.
        val totalDiscount = compareAt?.let { price?.let { it1 -> it.minus(it1) } }
        val imageId= activity.selectedVariant?.images?.getItemAt(0)
        response?.message?.let {
            ToastHelper(activity).showError(it)
        }
        val dispatchType = activity.product?.variants?.get(0)?.dispatch_label

        val dispatchDate =   activity.product?.variants?.get(0)?.dispatch_date

        // Stays false when there is no dispatch date; otherwise it takes the activity's check on
        // that date.
        var dispatchInFuture =false
        if(dispatchDate !=null){
            dispatchInFuture = activity.isDispatchDateReached(dispatchDate)
        }

        AnalyticsTracker3.trackWishlistRemoved(
            activity,
            dispatchType,
            title, variantTypeTitle, productId,
            compareAt, price, totalDiscount,
            "product_detail_screen", imageId, dispatchInFuture
        )
        AnalyticsTracker2.trackRemoveFromWishlist(
            activity,
            title,
            variantTypeTitle,
            productId,
            compareAt,
            price,
            totalDiscount,
            "product_detail_screen",
            imageId

        )
    }
}
