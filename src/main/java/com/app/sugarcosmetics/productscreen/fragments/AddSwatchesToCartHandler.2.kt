package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.media.MediaPlayer
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUtils
import app.device.VibrationHelper
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import toast.ToastHelper
import mapper.ProductTypeMapper
import session.UserSession

/**
 * Sends the product with its chosen swatches through the fragment's view model and reacts to the
 * add-to-cart response.
 */
class AddSwatchesToCartHandler(
    private val fragment: ProductFragment,
    private val swatches: ProductWithSwatches,
    activity: FragmentActivity?
) :
    SugarHttpHandler(activity as Context, com.vanniktech.emoji.google.R.id.root) {
    /**
     * If the view model returns no response, nothing is observed and neither the success nor the
     * failure callback runs.
     */
    override fun execute() {
        val response =
            fragment.viewModel.addProductWithSwatches(swatches)
        response?.observe(
            fragment,
            AddToCartResponseObserver(
                this,
                fragment,
                fragment.activity
            )
        )
    }

    /**
     * The activity must be a non-null AppCompatActivity, since the cast throws otherwise;
     * "addSwatchToLootCart" is the tag passed to the base observer.
     */
    inner class AddToCartResponseObserver(
        private val handler: AddSwatchesToCartHandler,
        private val fragment: ProductFragment,
        activity: FragmentActivity?
    ) :
        SugarBlockingUiNetworkObserver<ProductAddToCartResponse?, RefreshTokenMainRespone>(
            activity as AppCompatActivity,
            handler,
            "addSwatchToLootCart"
        ) {
        override fun responseIsOkWithFailFromSugarServer(r: ProductAddToCartResponse?) {
            super.responseIsOkWithFailFromSugarServer()
            // When r or its message is null, the toast shows the text "null".
            ToastHelper(fragment.requireActivity() as AppCompatActivity).showToast(
            r?.message.toString()
            )
        }

        override fun responseIsOkWithSuccessFromSugarServer(r: ProductAddToCartResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(r)
            // The tracking call sits in a try block so that a missing selected product or price,
            // which makes the non-null assertion throw, or any tracker error, cannot stop the
            // sound, vibration and bag update that follow.
            try {
                AnalyticsTracker
                    .logAddToCartValue(
                        appCompatActivity,
                        fragment.getSelectedProduct()?.title.toString(),
                        fragment.getSelectedProduct()?.product_id.toString(),
                        fragment.getSelectedProduct()?.price!!,
                        fragment.getSelectedProduct()?.product_type.toString()
                    )
            } catch (_: Exception) {
            }

            // Play success sound
            val successSound =
                MediaPlayer.create(handler.getContext(), R.raw.loot_addtobag)
            // Half volume on both the left and right channels.
            successSound.setVolume(0.5f, 0.5f)
            successSound.start()

            VibrationHelper.vibrate(fragment.activity as AppCompatActivity)

            // Null when the response or its bag_quantity is absent.
            fragment.setBagQuantity(r?.bag_quantity?.toDouble())
            val product = fragment.fragmentProductBinding.product
            var productTitle = product?.title
            var variantTitle = fragment.fragmentProductBinding.variant?.title
            var productId = product?.product_id
            var productType = product?.product_type
            var price = fragment.fragmentProductBinding.variant?.price
            var sugarType =
                ProductTypeMapper.mapSugarType(product?.sugar_type)
            var compareAtPrice =
                fragment.calculateCompareAtPrice(fragment.fragmentProductBinding.variant?.compare_at_price)
            var rating = fragment.fragmentProductBinding.product?.rating?.average
            var ratingCount = fragment.fragmentProductBinding.product?.rating?.count
            var tags = fragment.fragmentProductBinding.product?.tags
            var count = fragment.fragmentProductBinding.product?.images?.size
            var images: MutableList<String> = ArrayList()
            // With no images the list stays empty; for 3 images the indices 0, 1 and 2 are read,
            // and a null src is stored as the text "null".
            if (count != null) {
                for (i in 0..<count) {
                    images.add(
                        fragment.fragmentProductBinding.product?.images?.get(i)?.src.toString()
                    )
                }
            }

            // Dispatch data comes from the first variant only, and isDateValid stays false when
            // there is no dispatch date.
            var date = fragment.fragmentProductBinding.product?.variants?.get(0)?.dispatch_label
            var dispatchDate = fragment.fragmentProductBinding.product?.variants?.get(0)?.dispatch_date
            var isDateValid = false
            if (dispatchDate != null) isDateValid =
                fragment.isDispatchDateValid(dispatchDate)

            fragment.setProductTitle(productTitle)
            fragment.setVariantTitle(variantTitle)
            fragment.setProductId(productId)
            fragment.setProductType(productType)
            fragment.setPrice(price)
            fragment.setSugarType(ProductTypeMapper.mapSugarType(product?.sugar_type))
            fragment.setCompareAtPrice(
                fragment.calculateCompareAtPrice(fragment.fragmentProductBinding.variant?.compare_at_price)
            )
            fragment.setRating(rating)
            fragment.setRatingCount(ratingCount)
            // Null tags are passed on as the text "null".
            fragment.setTags(tags.toString())
            fragment.setImages(images)

            AnalyticsTracker3
                .trackProductView(
                UserSession.getContext(),
                fragment.getScreenName(),
                productTitle,
                variantTitle,
                fragment.getUserId(),
                productType,
                price,
                sugarType,
                compareAtPrice,
                images,
                rating,
                ratingCount,
                tags,
                Constants.featureName
            )

            // The dispatch label is only reported when it is set and the dispatch date is valid
            if (!date.isNullOrEmpty() && isDateValid) {
                AnalyticsTracker3
                    .trackProductScreenEvent(
                        "product screen",
                        productTitle,
                        variantTitle,
                        productId,
                        productType,
                        price,
                        sugarType,
                        compareAtPrice,
                        images,
                        rating,
                        ratingCount,
                        tags,
                        isDateValid,
                        date
                    )
            } else {
                AnalyticsTracker3
                    .trackProductScreenEvent(
                        "product screen",
                        productTitle,
                        variantTitle,
                        productId,
                        productType,
                        price,
                        sugarType,
                        compareAtPrice,
                        images,
                        rating,
                        ratingCount,
                        tags,
                        isDateValid,
                        ""
                    )
                // This second event is logged only in the branch without a reported dispatch
                // label, so a product with both a label and a valid dispatch date never reaches
                // it.
                AppUtils.logProductScreenEvent(
                    fragment.activity as AppCompatActivity,
                    "product screen",
                    productTitle,
                    variantTitle,
                    productId,
                    productType,
                    price,
                    sugarType,
                    compareAtPrice,
                    images,
                    rating,
                    ratingCount,
                    tags
                )
            }
            // The cart total, free-shipping flag and cart UI change only when live cart is
            // enabled, and a missing invoice sets both values to null.
            if (fragment.isLiveCartEnabled) {
                fragment.getCartTotalLiveData()?.value = r?.invoice?.total
                fragment.getFreeShippingLiveData()?.value = r?.invoice?.isFreeShipping
                fragment.updateCartUi(r, product)
            }
        }
    }
}
