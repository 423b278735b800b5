/*
 * Handles the response to the single-product add-to-cart request that AddSingleToLootCartHandler
 * starts. A failure reported by the server shows the server message in a toast. On success it logs
 * analytics, plays a sound, vibrates and updates the bag count. It then copies product and variant
 * details from the fragment's binding into the fragment, sends add-to-cart and dispatch events,
 * and refreshes invoice data when the fragment asks for it. The first analytics call reads
 * fragment.product, and everything after it reads the binding.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.media.MediaPlayer
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.device.VibrationHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import mapper.ProductTypeMapper
import session.UserSession
import toast.ToastHelper

class AddSingleToLootCartObserver(private val handler: AddSingleToLootCartHandler, private val fragment: ProductFragment, activity: FragmentActivity?) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler, "addSingleToLootCart") {
    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // A null response or message becomes the text "null" through toString, and that text is
        // what the toast shows.
        var message = response?.message.toString()
        ToastHelper(fragment.requireActivity() as AppCompatActivity).show(message)
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Any exception raised while building or sending this event, such as one from a null
        // price, is caught and ignored, so the rest of the success path still runs.
        try {
            AnalyticsTracker.logAddToCartValue(appCompatActivity,
                fragment.product?.title.toString(),
                fragment.product?.product_id.toString(),
                fragment.product?.price!!.toDouble(),
                fragment.product?.product_type.toString())
        }catch (e : Exception){
        }
        // MediaPlayer.create returns null when it cannot build a player, hence the safe calls; the
        // completion listener releases the player once the sound ends.
        var bagSound = MediaPlayer.create(handler.context, R.raw.loot_addtobag)
        bagSound?.setVolume(0.5f, 0.5f)
        bagSound?.setOnCompletionListener { it.release() }
        bagSound?.start()
        VibrationHelper.vibrate(fragment.activity as AppCompatActivity)
        // With a null response or bag_quantity, setBagQuantity receives null.
        fragment.setBagQuantity(response?.bag_quantity?.toDouble())
        val fragmentProduct = fragment.getFragmentProductBinding()
        // Title, subtitle and price come from the binding's product and selected variant, not from
        // fragment.product used in the first event.
        val title = fragmentProduct.product?.title
        val subtitle = fragmentProduct.variant?.title
        val productID = fragmentProduct.product?.product_id
        val productType = fragmentProduct.product?.product_type
        val price = fragmentProduct.variant?.price
        val sugarType = ProductTypeMapper.mapSugarType(fragmentProduct.product?.sugar_type)
        val compared =
            fragment.parsePrice(fragmentProduct.variant?.compare_at_price)
        val rating = fragmentProduct.product?.rating?.average
        val count = fragmentProduct.product?.rating?.count
        val tags = fragmentProduct.product?.tags
        val size = fragmentProduct.product?.images?.size
        // Collects each image src as text; with 3 images lastIndex is 2 and indices 0..2 are read,
        // with none lastIndex is -1 and 0..-1 adds nothing, and a null src is stored as "null".
        val images = mutableListOf<String>()
        val lastIndex = size?.minus(1)
        if (lastIndex != null) {
            for (i in 0..lastIndex) {
                images.add(fragmentProduct.product?.images?.get(i)?.src.toString())
            }
        }
        // Dispatch label and date come from the product's first variant, while price and subtitle
        // above come from the binding's selected variant.
        val variant = fragmentProduct.product?.variants?.get(0)
        val availableLabel = variant?.dispatch_label
        val availableDateString = variant?.dispatch_date
        // Without a dispatch date the item is never treated as having a valid dispatch.
        val isValidDispatch =
            if (availableDateString != null) {
                fragment.checkDispatchDate(
                    availableDateString,
                )
            } else {
                false
            }

        fragment.setTitle(fragmentProduct.product?.title)
        fragment.setVariantTitle(fragmentProduct.variant?.title)
        fragment.setProductId(fragmentProduct.product?.product_id)
        fragment.setProductType(fragmentProduct.product?.product_type)
        fragment.setPrice(fragmentProduct.variant?.price?.toDoubleOrNull())
        fragment.setSugarType(ProductTypeMapper.mapSugarType(fragmentProduct.product?.sugar_type))
        fragment.setCompareAtPrice(fragment.parsePrice(fragmentProduct.variant?.compare_at_price))
        fragment.setAverageRating(fragmentProduct.product?.rating?.average)
        fragment.setRatingCount(fragmentProduct.product?.rating?.count)
        // Tags are passed as their toString text, so missing tags arrive as "null".
        fragment.setTags(fragmentProduct.product?.tags.toString())
        fragment.setImageList(images)


        println("Add to cart")
        // This event is sent on every success; its source comes from UserSession and its feature
        // name from Constants.
        AnalyticsTracker3.trackAddToCart(
            UserSession.getSourceName(),
            fragment.getProductCategory(),
            title,
            subtitle,
            fragment.getListingSource(),
            productType,
            price,
            sugarType,
            compared,
            images,
            rating,
            count,
            tags,
            Constants.featureName
        )
        // A dispatch label together with a valid dispatch date marks a future drop
        if (!availableLabel.isNullOrEmpty() && isValidDispatch) {
            AnalyticsTracker3.trackAddToCartDispatch(
                "product screen",
                title,
                subtitle,
                productID,
                productType,
                price,
                sugarType,
                compared,
                images,
                rating,
                count,
                tags,
                true,
                availableLabel
            )
        } else {
            // Without a valid future drop the dispatch event carries false and an empty label, and
            // only this branch also logs the AnalyticsTracker2 add-to-cart event.
            AnalyticsTracker3.trackAddToCartDispatch(
                "product screen",
                title,
                subtitle,
                productID,
                productType,
                price,
                sugarType,
                compared,
                images,
                rating,
                count,
                tags,
                false,
                ""

            )
            AnalyticsTracker2.logAddToCartEvent(
                fragment.activity as AppCompatActivity,
                "product screen",
                title,
                subtitle,
                productID,
                productType,
                price,
                sugarType,
                compared,
                images,
                rating,
                count,
                tags
            )
            println("done")
        }


        // Invoice data is pushed only when the fragment asks for it; null LiveData holders are
        // skipped by the safe calls, and updateInvoice receives the full response with the
        // binding's product.
        if (fragment.shouldShowInvoice()) {
            println("This Should be Shown ${response?.invoice} ++ ${response?.invoice?.isFreeShipping}")

            fragment.apply {
                totalLiveData?.value = response?.invoice?.total
                freeShippingLiveData?.value = response?.invoice?.isFreeShipping
                updateInvoice(response, fragmentProduct.product)
            }
        }
    }

}
