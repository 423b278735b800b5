/*
 * Two constructors choose one of two add-to-cart paths, and execute() picks the path by whether an
 * image view was supplied. The home-section path attaches an AddToCartResponseObserver to the home
 * view model's LiveData, tied to the activity's lifecycle. The recently-viewed path attaches the
 * nested AddToCartResultObserver to the product view model's LiveData, tied to the fragment. Each
 * observer is given this handler as its response handler. On success, the nested observer reads
 * the recently viewed product's fields once and sends the same values to two analytics trackers.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.device.VibrationHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import mapper.ProductTypeMapper
import com.app.sugarcosmetics.entity.home.Product

/**
 * Adds one product to the cart from the home tab. Started for a section's product, it goes
 * through the home view model and toasts the reply; started for a recently viewed product with its
 * image, it goes through the product view model and, on success, vibrates, passes the product
 * image to the fragment, updates the cart badge and records analytics.
 */
class AddToCartHandler private constructor(
    private val activity: AppCompatActivity,
    private val fragment: HomeFragment_V2,
    private val singleProduct: SingleProduct,
    private val product: Product?,
    private val recentlyViewedProduct: RecentlyViewedProduct?,
    private val imageView: AppCompatImageView?
) : SugarHttpHandler(activity, R.id.fragment_home) {

    /**
     * Home-section constructor: recentlyViewedProduct and imageView stay null, so execute() takes
     * the home view model path.
     */
    constructor(activity: AppCompatActivity, fragment: HomeFragment_V2, singleProduct: SingleProduct, product: Product?) :
        this(activity, fragment, singleProduct, product, null, null)

    /**
     * Recently-viewed constructor: product stays null and imageView is non-null, so execute()
     * takes the product view model path. The cast throws if the activity is not an
     * AppCompatActivity.
     */
    constructor(
        fragment: HomeFragment_V2,
        singleProduct: SingleProduct,
        recentlyViewedProduct: RecentlyViewedProduct,
        imageView: AppCompatImageView,
        activity: FragmentActivity
    ) : this(activity as AppCompatActivity, fragment, singleProduct, null, recentlyViewedProduct, imageView)

    override fun execute() {
        // imageView alone selects the path; a null imageView means the home-section constructor
        // was used.
        if (imageView == null) {
            // If getHomeViewModel() or addToCart returns null, nothing is observed and no reply is
            // handled. The activity is the lifecycle owner here, so the observer lives as long as
            // the activity, not the fragment.
            fragment.getHomeViewModel()?.addToCart(singleProduct)?.observe(
                activity,
                AddToCartResponseObserver(activity, this, product, singleProduct, fragment)
            )
            // Returning here stops the image path below from sending a second add request for the
            // same product.
            return
        }
        val addToCartLiveData =
            fragment.productScreenViewModel.addSingleProductToCart(singleProduct)
        // A null LiveData from the product view model means no observer is attached and the call
        // does nothing.
        if (addToCartLiveData != null) {
            // The fragment is the lifecycle owner, so the observer is removed when the fragment is
            // destroyed. fragment.activity!! throws if the fragment is detached when execute()
            // runs.
            addToCartLiveData.observe(
                fragment,
                AddToCartResultObserver(
                    this,
                    recentlyViewedProduct,
                    fragment,
                    imageView,
                    fragment.activity!!
                )
            )
        }
    }

    /**
     * Handles the reply of the recently-viewed path. It passes this handler to the base observer
     * and casts the activity to AppCompatActivity.
     */
    private class AddToCartResultObserver(
        sugarWebServiceResponseHandler: AddToCartHandler?,
        private val recentlyViewedProduct: RecentlyViewedProduct?,
        private val fragment: HomeFragment_V2,
        private val imageView: AppCompatImageView,
        activity: FragmentActivity
    ) :
        SugarNonBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
            null,
            activity as AppCompatActivity,
            sugarWebServiceResponseHandler
        ) {

        override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
            // The base fail handling runs before the Snackbar is shown.
            super.responseIsOkWithFailFromSugarServer(response)

            // A null response or message becomes the text "null", because Kotlin's toString() on a
            // null receiver returns that.
            val msg = response?.message.toString()

            // The Snackbar is anchored to button_add_to_cart inside the fragment's view;
            // requireView() throws if the fragment has no view at this point.
            Snackbar.make(
                fragment
                    .requireView()
                    .findViewById<AppCompatButton>(R.id.button_add_to_cart), msg, Snackbar.LENGTH_LONG
            ).show()

        }

        /**
         * After the base handling, the side effects run in this order: vibration, image
         * forwarding, cart response forwarding, cart badge update, then both analytics calls.
         */
        override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(response)

            // Every field is read null-safely, so a null recently viewed product sends nulls to
            // the trackers instead of failing.
            val productName = recentlyViewedProduct?.title
            val productVariant = recentlyViewedProduct?.variant_title
            val productId = recentlyViewedProduct?.product_id
            val productCategory = recentlyViewedProduct?.productCategory
            val productPrice =
                recentlyViewedProduct?.product_price?.toDouble()
            val productType = ProductTypeMapper.mapProductType(recentlyViewedProduct?.sugar_type)
            val compareAtPrice =
                recentlyViewedProduct?.compare_at_price?.toDouble()
            val imageList = recentlyViewedProduct?.images
            val rating = recentlyViewedProduct?.rating?.average
            val ratingCount = recentlyViewedProduct?.rating?.count
            val productTag = recentlyViewedProduct?.tags
            // fragment.activity is cast straight to AppCompatActivity, so this throws if the
            // fragment has been detached.
            VibrationHelper.vibrate(fragment.activity as AppCompatActivity)

            fragment.forwardImageView(imageView)

            // The cart response is forwarded only when a recently viewed product exists; the image
            // view was forwarded above regardless.
            recentlyViewedProduct?.let { fragment.forwardCartResponse(response, it) }

            (appCompatActivity as HomeScreenActivity).getCartCountLiveData().value =
                response?.bag_quantity?.toString()
            // Both trackers receive the same product values under the "home screen" label. This
            // call adds two trailing arguments that the second tracker does not take.
            AnalyticsTracker3.trackAddToCart(
                "home screen",
                productName,
                productVariant,
                productId,
                productCategory,
                productPrice,
                productType,
                compareAtPrice,
                imageList,
                rating,
                ratingCount,
                productTag,
                false, ""

            )

            // The second tracker also needs a context, taken from the fragment's activity with the
            // same non-null cast as the vibration step.
            AnalyticsTracker2.trackAddToCart(
                fragment.activity as AppCompatActivity,
                "home screen",
                productName,
                productVariant,
                productId,
                productCategory,
                productPrice,
                productType,
                compareAtPrice,
                imageList,
                rating,
                ratingCount,
                productTag,
            )
            println("done")


        }
    }

}
