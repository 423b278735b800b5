/*
 * After a successful wish-list removal, clears the wishlisted flag on the product's selected
 * variant and refreshes the fragment's wish-list UI for it. It then shows the server message as a
 * toast and logs two analytics events built from the product and that variant.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

class RemoveWishListObserver(handler: RemoveWishListHandler,
                             val fragment: ProductFragment,
                             activity: FragmentActivity?): SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>(activity as AppCompatActivity,handler){
    override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        // The selected variant is no longer in the wish list
        val variant = fragment.product?.variants?.find { it.id == fragment.selectedVariant?.id }

        // The flag is set on the variant object inside the product's list, so the lookup that
        // follows finds that same variant, now updated.
        variant?.wishlisted = false
        val correctVariant = fragment.product?.variants?.find { it.id == fragment.selectedVariant?.id }

        // A null response or message becomes the string "null".
        val message: String = response?.message.toString()
        fragment.applyWishListUI(correctVariant)
        ToastHelper(fragment.activity as AppCompatActivity).show(message)

        // The discount argument is the first variant's compare-at price minus the selected
        // variant's price, e.g. 500 and 400 give 100; it is null when the price is not a number or
        // either side is missing.
        AnalyticsTracker3.logViewItem(
            fragment.activity as AppCompatActivity,
            fragment.product?.variants?.get(0)?.dispatch_label,
            fragment.product?.title,
            correctVariant?.title,
            fragment.product?.variants?.get(0)?.product_id.toString(),
            fragment.product?.variants?.get(0)?.compare_at_price?.toDouble(),
            correctVariant?.price?.toDouble(),
            correctVariant?.price?.toDoubleOrNull()?.let { price -> fragment.product?.variants?.get(0)?.compare_at_price?.toDouble()?.minus(price) },
            "product_detail_screen",
             response?.resbody?.getOrNull(0)?.image?.src.toString(),
            fragment.product?.variants?.get(0)?.dispatch_date?.let { fragment.isEstimatedDeliveryAvailable(it) } ?: false
        )

        // Uses the same product, variant, price and image values as the call above, without the
        // dispatch fields.
        AnalyticsTracker2.logShareEvent(
            fragment.activity as AppCompatActivity,
            fragment.product?.title,
            correctVariant?.title,
            fragment.product?.variants?.get(0)?.product_id.toString(),
            fragment.product?.variants?.get(0)?.compare_at_price?.toDouble(),
            correctVariant?.price?.toDouble(),
            correctVariant?.price?.toDoubleOrNull()?.let { price -> fragment.product?.variants?.get(0)?.compare_at_price?.toDouble()
                ?.minus(price) },
            "product_detail_screen",
            response?.resbody?.getOrNull(0)?.image?.src.toString()
        )
    }
}
