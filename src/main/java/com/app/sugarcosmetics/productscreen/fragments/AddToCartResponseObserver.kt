/*
 * Handles the server's reply to a single-product add-to-cart request, using the blocking network
 * observer base that receives both outcomes. A failure reply shows its message in a snackbar
 * anchored to the fragment's add-to-cart button. A success reply logs analytics, vibrates and
 * updates the bag count. It then copies the bound product and variant fields into ProductFragment
 * setters and sends product and add-to-cart events. For signed-in users it finally pushes the
 * invoice total and free-shipping flag into the fragment's LiveData and passes the response back
 * to the fragment.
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
import kotlinx.android.synthetic.main.fragment_product.*
import mapper.ProductTypeMapper
import analytics.AnalyticsTracker
import analytics.AddToCartTracker
import analytics.ProductEventTracker
import app.device.VibrationHelper

/**
 * Built by SingleProductHttpHandler.execute, which passes itself as the handler. The activity must
 * be an AppCompatActivity, or the cast in the superclass call throws.
 */
internal class AddToCartResponseObserver(
    private val fragmentAccess: SingleProductHttpHandler, private val productFragment: ProductFragment, activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse?, RefreshTokenMainRespone?>(
    activity as AppCompatActivity,
    fragmentAccess,
    "addSingleToCart"
) {

    /**
     * The message comes from the response body. If the body or its message is null, toString()
     * yields the text "null", and that text is shown.
     */
    override fun responseIsOkWithFailFromSugarServer(serverErrorMessage: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        val message = serverErrorMessage?.message.toString()
        val anchorView: AppCompatButton = productFragment.button_add_to_cart
        val snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG)
        snackbar.show()
    }


    override fun responseIsOkWithSuccessFromSugarServer(productAddToCartResponse: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(productAddToCartResponse)
        // Any exception here is swallowed so analytics cannot stop the rest of the success path.
        // This includes the cast failing when the product or its price is null or not a Double.
        try {
            AnalyticsTracker.logAddToCartValue(
                getAppCompatActivity(),
                productFragment.getProduct()?.title.toString(),
                productFragment.getProduct()?.product_id.toString(),
                (productFragment.getProduct()?.price as Double),
                productFragment.getProduct()?.product_type.toString()
            )
        } catch (e: Exception) {
        }
        val mediaPlayer: MediaPlayer = MediaPlayer.create(fragmentAccess.context, R.raw.add_to_cart_sound)
        mediaPlayer.setVolume(0.2f, 0.2f)
        mediaPlayer.release()
        // Needs the fragment to be attached, because a null activity fails the cast and throws.
        VibrationHelper.vibrate(productFragment.getActivity() as AppCompatActivity)

        //product successfully added to the cart
        productFragment.updateBagQuantity(
            productAddToCartResponse?.bag_quantity?.toDouble()
        )

        // These values are read from the fragment's binding, not from the response, and feed both
        // the setters and the tracking calls below.
        val product = productFragment.fragmentProductBinding.product
        val title: String? = product?.title
        val variantTitle: String? = productFragment.fragmentProductBinding.variant?.title
        val productId: Long? = product?.product_id
        val productType: String? = product?.product_type
        // The variant price is a string, so "499" becomes 499.0, while an empty or non-numeric
        // value becomes null.
        val price: Double? = productFragment.fragmentProductBinding.variant?.price?.toDoubleOrNull()
        val sugarType: String? = ProductTypeMapper.mapSugarType(product?.sugar_type)
        val compareAtPrice: Double? =
            productFragment.formatPrice(productFragment.fragmentProductBinding.variant?.compare_at_price)
        val averageRating: Double? =
            productFragment.fragmentProductBinding.product?.rating?.average
        val ratingCount: Int? =
            productFragment.fragmentProductBinding.product?.rating?.count
        val tags: String? = productFragment.fragmentProductBinding.product?.tags
        val size: Int? = productFragment.fragmentProductBinding.product?.images?.size
        val images: MutableList<String> = ArrayList()
        // With 3 images, lastIndex is 2 and the loop adds indices 0..2. An empty list gives -1, so
        // 0..-1 adds nothing. A null list skips the loop.
        val lastIndex: Int? = size?.minus(1)
        // get(0) expects at least one variant: a null list yields null, but an empty list throws.
        val estimatedDispatchLabel: String? =
            productFragment.fragmentProductBinding.product?.variants?.get(0)?.dispatch_label
        val DispatchDate: String? =
            productFragment.fragmentProductBinding.product?.variants?.get(0)?.dispatch_date
        if (lastIndex != null) {
            for (i in 0..lastIndex) {
                // A null src is added as the text "null".
                images.add(
                    productFragment.fragmentProductBinding.product?.images?.get(i)?.src.toString()
                )
            }
        }
        // With no dispatch date the label is treated as invalid.
        val isValid: Boolean =
            if (DispatchDate != null) productFragment.isDispatchDateValid(DispatchDate) else false



        // setTags receives tags.toString(), so null tags reach the fragment as "null" while the
        // tags local stays null for tracking.
        productFragment.setProductTitle(product?.title)
        productFragment.setVariantTitle(productFragment.fragmentProductBinding.variant?.title)
        productFragment.setProductId(product?.product_id)
        productFragment.setProductType(product?.product_type)
        productFragment.setPrice(productFragment.fragmentProductBinding.variant?.price?.toDoubleOrNull())
        productFragment.setSugarType(ProductTypeMapper.mapSugarType(product?.sugar_type))
        productFragment.setCompareAtPrice(productFragment.formatPrice(productFragment.fragmentProductBinding.variant?.compare_at_price))
        productFragment.setRating(productFragment.fragmentProductBinding.product?.rating?.average)
        productFragment.setRatingCount(productFragment.fragmentProductBinding.product?.rating?.count)
        productFragment.setTags(productFragment.fragmentProductBinding.product?.tags.toString())
        productFragment.setImages(images)

        println("Add to cart")

        // A non-empty label with a valid date sends only the product event, flagged true with the
        // label. Every other case sends the product event flagged false with an empty label, plus
        // the add-to-cart event.
        if(estimatedDispatchLabel!=null){

            // The dispatch label is only reported when it is present and its date is valid
            if(estimatedDispatchLabel.isEmpty()==false && isValid==true) {
                ProductEventTracker.trackProductEvent(
                    "product screen",
                    title,
                    variantTitle,
                    productId,
                    productType,
                    price,
                    sugarType,
                    compareAtPrice,
                    images,
                    averageRating,
                    ratingCount,
                    tags,
                    true,
                    estimatedDispatchLabel
                )
            }
            else {

                ProductEventTracker.trackProductEvent(
                    "product screen",
                    title,
                    variantTitle,
                    productId,
                    productType,
                    price,
                    sugarType,
                    compareAtPrice,
                    images,
                    averageRating,
                    ratingCount,
                    tags,
                    false,
                    ""
                )

                AddToCartTracker.trackAddToCart(
                    productFragment.activity as AppCompatActivity,
                    "product screen",
                    title,
                    variantTitle,
                    productId,
                    productType,
                    price,
                    sugarType,
                    compareAtPrice,
                    images,
                    averageRating,
                    ratingCount,
                    tags
                )

                println("done")
            }

        }

        else{

            // A null label takes the same path as an empty label or an invalid date.
            ProductEventTracker.trackProductEvent(
                "product screen",
                title,
                variantTitle,
                productId,
                productType,
                price,
                sugarType,
                compareAtPrice,
                images,
                averageRating,
                ratingCount,
                tags,
                false,
                ""
            )

            AddToCartTracker.trackAddToCart(
                productFragment.activity as AppCompatActivity,
                "product screen",
                title,
                variantTitle,
                productId,
                productType,
                price,
                sugarType,
                compareAtPrice,
                images,
                averageRating,
                ratingCount,
                tags
            )

            println("done")

        }

        // Comparing with true treats a null result as signed out. LiveData.setValue must run on
        // the main thread, and a null LiveData is skipped.
        if (productFragment.isSignedIn() == true) {
            productFragment.totalLiveData?.setValue(productAddToCartResponse?.invoice?.total)
            productFragment.freeShippingLiveData?.setValue(productAddToCartResponse?.invoice?.isFreeShipping)
            productFragment.handleCartResponse(productAddToCartResponse, product)
        }
    }
}
