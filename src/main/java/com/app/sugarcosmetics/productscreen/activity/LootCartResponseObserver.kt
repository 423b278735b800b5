/*
 * Handles the server reply to a swatch add-to-cart request started by LootCartHandler, passing
 * "addSwatchToLootCart" to the base observer. A failure reply shows the server message as a short
 * toast. A success reply logs analytics, plays a sound, and refreshes the bag popup and badge. It
 * then reads product and selected-variant fields from the activity to build add-to-cart events for
 * three tracker calls, one of which adds Constants.featureName. Product data comes from the
 * activity's current state rather than from the response.
 */
package com.app.sugarcosmetics.productscreen.activity

import android.media.MediaPlayer

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

import analytics.AnalyticsTracker
import analytics.CartEventLogger
import analytics.ProductEventTracker
import mapper.ProductTypeMapper
import session.UserSession
import toast.ToastHelper

class LootCartResponseObserver(
    private val activity: SwatchesShadeActivity,
    private val handler: LootCartHandler
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity, handler,"addSwatchToLootCart") {

    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // A null message becomes the text "null" through toString, so the toast always has text.
        val endPointMsg = response?.message.toString()
        ToastHelper(activity).shortToast(endPointMsg)
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        try{
            AnalyticsTracker.logAddToCartValue(getAppCompatActivity(), activity.product?.title.toString(),
                activity.product?.product_id.toString(), activity.product?.price!!.toDouble(), activity.product?.product_type.toString())
        }catch (exception : Exception){
            // analytics failures must not break the add-to-cart flow
        }

        // MediaPlayer.create returns null when the sound cannot be prepared, so each call is
        // null-safe; the completion listener releases the player after playback, and nothing else
        // keeps or frees it.
        val mp = MediaPlayer.create(handler.context, R.raw.loot_addtobag)
        mp?.setVolume(0.5f, 0.5f)
        mp?.setOnCompletionListener { it.release() }
        mp?.start()

        // The bag total and dialog update only while the popup is visible, and the dialog also
        // needs an invoice; the badge count is updated in every success case.
        if (activity.isAddToCartPopupVisible) {
            activity.bagTotalLiveData.value = response?.invoice?.total
            response?.invoice?.let { invoice -> activity.showAddToCartDialog(invoice) }
        }
        activity.updateBagBadgeCount(response?.bag_quantity)

        val title = activity.product?.title
        val variantTitle = activity.selectedVariant?.title
        val productId = activity.product?.product_id
        val productType = activity.product?.product_type
        // Price and compare-at price come from the selected variant; title, id, type, ratings and
        // tags come from the product.
        val price = activity.selectedVariant?.price
        activity.onVariantAddedToBag(activity.selectedVariant)
        val sugarCategory = ProductTypeMapper.mapSugarType(activity.product?.sugar_type)
        activity.product?.variants?.size
        val compareAtPrice = activity.parseCompareAtPrice(activity.selectedVariant?.compare_at_price)
        val averageRating = activity.product?.rating?.average
        val ratingCount = activity.product?.rating?.count
        val tags = activity.product?.tags
        // Collects each image src in order; a missing product or image list yields an empty list,
        // and a null src is added as "null".
        val imageArrayList = run {
            val imagesSize = activity.product?.images?.size ?: 0  // safe check
            val imageList = ArrayList<String>()
            if (imagesSize != 0) {
                for (i in 0 until imagesSize) {
                    imageList.add(
                        activity.product?.images?.get(i)?.src.toString() // may still be "null" if src is null
                    )
                }
            }
            imageList
        }
        val dispatchLabel = activity.product?.variants?.get(0)?.dispatch_label
        // Only the first variant's dispatch date decides isExpress, which falls back to false when
        // that date is absent.
        val isExpress = activity.product?.variants?.get(0)?.dispatch_date?.let { activity.isDispatchDateReached(it) } ?: false

        // This event uses the session context and Constants.featureName, and omits the express
        // flag and dispatch label that trackAddToCart receives below.
        ProductEventTracker.trackAddToCartWithFeature(
            UserSession.getContext(), "product screen", title, variantTitle, productId, productType, price,
            sugarCategory, compareAtPrice, imageArrayList, averageRating, ratingCount, tags, Constants.featureName
        )

        ProductEventTracker.trackAddToCart(
            "product screen", title, variantTitle, productId, productType, price, sugarCategory,
            compareAtPrice, imageArrayList, averageRating, ratingCount, tags, isExpress, dispatchLabel
        )

        // The logger gets the same product fields under the "product screen" label, without the
        // express flag or dispatch label.
        CartEventLogger.logAddToCart(
            activity, "product screen", title, variantTitle, productId, productType, price, sugarCategory,
            compareAtPrice, imageArrayList, averageRating, ratingCount, tags
        )
    }
}
