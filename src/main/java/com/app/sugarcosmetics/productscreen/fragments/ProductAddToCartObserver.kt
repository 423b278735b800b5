/*
 * Handles the outcome of the add-swatches-to-cart request that AddSwatchesToCartHandler starts;
 * the handler and the tag "addSwatchToCart" are passed to the blocking-UI base observer. When the
 * server reports a failure, its message is shown in a snackbar anchored to the add-to-cart button.
 * On success, it logs analytics, vibrates, and updates the bag count. It then reads the product
 * and variant bound to the fragment's binding and reports them to the analytics trackers. When the
 * fragment allows it, it also refreshes the invoice LiveData and the cart UI from the response.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.media.MediaPlayer
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.device.VibrationHelper
import mapper.ProductTypeMapper

class ProductAddToCartObserver(
    val handler: AddSwatchesToCartHandler,
    val fragment: ProductFragment,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity, handler, "addSwatchToCart"
) {

    override fun responseIsOkWithFailFromSugarServer(body: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // If body or its message is null, toString on the nullable value gives the text "null",
        // and the snackbar shows that text.
        val message: String = body?.message.toString()

        Snackbar.make(
            fragment.requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart),
            message,
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun responseIsOkWithSuccessFromSugarServer(adtcResponse: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(adtcResponse)

        try {
            // If the current product or its price is null, the !! throws, and the catch swallows
            // it so the rest of the success path still runs.
            AnalyticsTracker.logAddToCartValue(
                getAppCompatActivity(), fragment.currentProduct()?.title.toString(), fragment.currentProduct()?.product_id.toString(),
                fragment.currentProduct()?.price!!.toDouble(), fragment.currentProduct()?.product_type.toString()
            )
        } catch (e: Exception) {
            // analytics failures must not break the add to cart flow
        }

        MediaPlayer.create(handler.context, R.raw.add_to_cart_sound)?.release()

        // The activity is cast directly, so this needs the fragment to be attached to an
        // AppCompatActivity.
        VibrationHelper.vibrate(fragment.activity as AppCompatActivity);

        // The bag count becomes null when the response or its bag_quantity is null.
        fragment.setBagQuantity(adtcResponse?.bag_quantity?.toDouble())

        // Inside apply, product and variant are the binding's own properties, so every value
        // reported below comes from what the screen is bound to, not from the cart response.
        fragment.fragmentProductBinding.apply {


            val productTitle = product?.title
            val variantTitle = variant?.title
            val productId = product?.product_id
            val productType = product?.product_type
            val price = variant?.price?.toDoubleOrNull()
            val sugarType = ProductTypeMapper.mapSugarType(product?.sugar_type)
            val compareAtPrice =
                fragment.formatPrice(variant?.compare_at_price)
            val rating = product?.rating?.average
            val ratingCount = product?.rating?.count
            val tags = product?.tags
            val imageArrayList = ArrayList<String>()
            // With no product or no images the size is 0, the loop is skipped, and an empty list
            // is reported.
            val size = product?.images?.size ?: 0
            for (i in 0 until size) {
                // An image whose src is null is added as the text "null" rather than skipped.
                imageArrayList.add(product?.images?.get(i)?.src.toString())
            }

            // The dispatch fields come from the first variant in the product's list, not from the
            // bound variant.
            val dispatchLabel = product?.variants?.get(0)?.dispatch_label
            val dispatchDate = product?.variants?.get(0)?.dispatch_date
            // The null check short-circuits, so isDispatchDateValid is only called with a non-null
            // date.
            val dispatchDateValid =
                dispatchDate != null && fragment.isDispatchDateValid(dispatchDate)

            fragment.setProductTitle(productTitle)
            fragment.setVariantTitle(variantTitle)
            fragment.setProductId(productId)
            fragment.setProductType(productType)
            fragment.setPrice(price)
            fragment.setSugarType(sugarType)
            fragment.setCompareAtPrice(compareAtPrice)
            fragment.setRating(rating)
            fragment.setRatingCount(ratingCount)
            // Null tags become the text "null" here, while the trackers below receive the tags
            // unchanged.
            fragment.setTags(tags.toString())
            fragment.setImages(imageArrayList)


            // The dispatch label is only reported when it is set and the dispatch date is valid
            if (dispatchLabel.isNullOrEmpty() || !dispatchDateValid) {
                // Runs when the label is missing or the date is not valid, so AnalyticsTracker3
                // gets an empty label. For example, a set label with an invalid date sends "" with
                // dispatchDateValid false.
                AnalyticsTracker3.logAddToCart(
                    "product screen",
                    productTitle,
                    variantTitle,
                    productId,
                    productType,
                    price,
                    sugarType,
                    compareAtPrice,
                    imageArrayList,
                    rating,
                    ratingCount,
                    tags,
                    dispatchDateValid,
                    ""
                )

                // This tracker is only called in this branch; a valid dispatch label skips it.
                AnalyticsTracker2.logAddToCart(
                    fragment.activity as AppCompatActivity, "product screen",
                    productTitle,
                    variantTitle,
                    productId,
                    productType,
                    price,
                    sugarType,
                    compareAtPrice,
                    imageArrayList,
                    rating,
                    ratingCount,
                    tags
                )
            } else {

                // Reached only when the label is non-empty and the date is valid, so
                // dispatchDateValid is true here and the label itself is sent.
                AnalyticsTracker3.logAddToCart(
                    "product screen",
                    productTitle,
                    variantTitle,
                    productId,
                    productType,
                    price,
                    sugarType,
                    compareAtPrice,
                    imageArrayList,
                    rating,
                    ratingCount,
                    tags,
                    dispatchDateValid,
                    dispatchLabel
                )
            }

        }


        // The invoice and cart UI are left untouched unless the fragment asks for an update.
        if (fragment.shouldUpdateInvoice()) {
            // A missing invoice sets both values to null; when a getter returns null, its
            // assignment is skipped.
            fragment.getTotalLiveData()?.value = adtcResponse?.invoice?.total
            fragment.getFreeShippingLiveData()?.value = adtcResponse?.invoice?.isFreeShipping

            // The cart UI gets the raw response together with the product currently bound to the
            // screen.
            fragment.updateCartUi(adtcResponse, fragment.fragmentProductBinding.product)
        }

    }


}
