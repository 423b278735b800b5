package com.app.sugarcosmetics.collections

import android.media.MediaPlayer
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import adapter.CollectionAdapterV2
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.device.VibrationHelper
import mapper.ProductTypeMapper
import app.session.SugarPreferences
import toast.ToastHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

open class CollectionActivityV2 {

    /**
     * Closes the shared dialog through the static dismiss, whatever view was clicked.
     */
    class DialogDismissListener2: SugarDialogFragment.DialogClickListener {
        override fun onClick(view: View) {
            SugarDialogFragment.dismissDialog()
        }
    }

    class PageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
        }
    }

    /**
     * Adds a product with swatches to the cart. On success it shows the server message and updates
     * the bag badge.
     */
    class AddProductWithSwatchesToCartHandler(
        private val activity: CollectionActivityV2,
        private val productWithSwatches: ProductWithSwatches
    ) : SugarHttpHandler(activity) {

        override fun execute() {
            val productScreenViewModel = activity.productScreenViewModel
            // If the view model returns null, no observer is attached and neither response
            // callback runs. The observer follows the activity's lifecycle.
            productScreenViewModel.addProductWithSwatches(productWithSwatches)?.observe(
                activity,
                ProductWithSwatchesCartObserver(
                    activity, this
                )
            )
        }

        class ProductWithSwatchesCartObserver(
            private val activity: CollectionActivityV2,
            handler: AddProductWithSwatchesToCartHandler
        ) :
            SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                activity, handler
            ) {

            override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                super.responseIsOkWithFailFromSugarServer()

                // Calling toString on a null message yields the text "null", and that text is what
                // the toast shows.
                val message = response?.message.toString()
                ToastHelper(activity).show(message)
            }

            override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(response)
                AnalyticsTracker.logAddToCart(appCompatActivity)
                // Calling toString on a null message yields the text "null", and that text is what
                // the toast shows.
                val message = response?.message.toString()
                ToastHelper(activity).show(message)
                // A missing response or bag_quantity passes null to the badge update.
                activity.updateBagBadge(response?.bag_quantity?.toDouble())

            }
        }
    }

    /**
     * Adds a single product from a collection card to the cart. On success it animates the card
     * image toward the cart, opens the add-to-cart sheet and reports the add-to-cart analytics.
     * Product, result and flag may each be null.
     */
    class AddSingleProductToCartHandler(
        private val activity: CollectionActivityV2,
        private val singleProduct: SingleProduct,
        private val product: Product?,
        private val view: AppCompatImageView,
        private val result: Result?,
        private val flag: Boolean?
    ) : SugarHttpHandler(activity) {

        override fun execute() {
            val productScreenViewModel = activity.productScreenViewModel
            productScreenViewModel.addSingleProduct(singleProduct)?.observe(
                activity,
                SingleProductCartObserver(
                    activity,
                    this,
                    product,
                    view,
                    singleProduct,
                    result,
                    flag
                )
            )
        }

        class SingleProductCartObserver(
            private val activity: CollectionActivityV2,
            private val handler: AddSingleProductToCartHandler,
            private val product: Product?,
            private val view: AppCompatImageView,
            private val singleProduct: SingleProduct?,
            private val result: Result?,
            private val flag: Boolean?
        ) :
            SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity, handler) {

            override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                super.responseIsOkWithFailFromSugarServer()

                val message = response?.message.toString()
                ToastHelper(activity).show(message)
            }

            override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(response)
                AnalyticsTracker.logAddToCart(appCompatActivity)
                response?.message
                val mp = MediaPlayer.create(handler.context, R.raw.add_to_cart_sound)
                mp.setVolume(0.2f, 0.2f)
                VibrationHelper.vibrate(activity)

                // The collection id is stored as a Long, so it must parse through toLong.
                activity.getCollectionId()?.let {
                    SugarPreferences.saveCollectionId(
                        activity,
                        it.toLong()
                    )
                }

                AnalyticsTracker2.trackEvent(
                    activity,
                    "add_to_cart",
                    "product_collection_screen",
                    "collection_card_button_tapped"
                )


                product?.variants?.let { variants ->
                    if (variants.size > 0) {
                        variants.get(0)
                    }
                }

                activity.animateImageToCart(view)
                activity.showAddToCartSheet(response, product)


                println("Add To Cart")
                val product_name = product?.title
                // Assumes the product has at least one variant. On an empty variants list, get(0)
                // throws, while a null product or list gives null.
                val variant_name = product?.variants?.get(0)?.title
                var product_id = singleProduct?.product_id
                val product_type = product?.product_type
                val price = product?.variants?.get(0)?.price
                var stockstatus = activity.stockStatus(product?.variants?.get(0))
                val productBadge = ProductTypeMapper.getProductBadge(product?.sugar_type)
                var imagesize = product?.variants?.size
                val newDiscountedPrice =
                    activity.parseCompareAtPrice(product?.variants?.get(0)?.compare_at_price)
                val productRating = result?.rating?.average
                val productReviewsCount = result?.rating?.count
                val productTag = result?.product_json?.tags
                val numberOfImages = product?.images?.size
                val productList = mutableListOf<String>()
                val lastImageIndex = numberOfImages?.minus(1)
                val dispatchLabel = product?.variants?.get(0)?.dispatch_label
                lastImageIndex?.let {
                    // With no images, lastImageIndex is -1 and 0..-1 is empty, so productList
                    // stays empty. With null images the loop is skipped. Three images give indices
                    // 0, 1 and 2 in their stored order.
                    for (i in 0..it) {
                        val imageResponseList = product?.images?.get(i)?.src
                        productList += imageResponseList.toString()
                    }
                }
                // Only a true flag together with a non-empty dispatch label sends the dispatch
                // variant (true plus the label). A null or false flag, or a missing label, takes
                // the else branch, which is also the only path that reports to AnalyticsTracker2.
                if (flag != null && flag && !dispatchLabel.isNullOrEmpty()) {
                    AnalyticsTracker3.trackAddToCart(
                        "collection screen",
                        product_name,
                        variant_name,
                        product_id,
                        product_type,
                        price,
                        productBadge,
                        newDiscountedPrice,
                        productList,
                        productRating,
                        productReviewsCount,
                        productTag,
                        true,
                        dispatchLabel
                    )
                } else {
                    AnalyticsTracker3.trackAddToCart(
                        "collection screen",
                        product_name,
                        variant_name,
                        product_id,
                        product_type,
                        price,
                        productBadge,
                        newDiscountedPrice,
                        productList,
                        productRating,
                        productReviewsCount,
                        productTag,
                        false,
                        ""
                    )
                    AnalyticsTracker2.trackAddToCart(
                        activity,
                        "collection screen",
                        product_name,
                        variant_name,
                        product_id,
                        product_type,
                        price,
                        productBadge,
                        newDiscountedPrice,
                        productList,
                        productRating,
                        productReviewsCount,
                        productTag
                    )
                }
            }
        }
    }

    /**
     * Adds a product to the wishlist. The clicked view must carry the Result under tag_collection
     * and the Product under tag_wish_list, because the observer reads both.
     */
    class AddToWishListHandler(
        private val activity: CollectionActivityV2,
        private val wishList: WishList,
        private val view: View
    ) : SugarHttpHandler(activity) {

        override fun execute() {
            activity.cartViewModel.addToWishList(wishList)?.observe(
                activity,
                WishListObserver(activity, this, view)
            )
        }

        class WishListObserver(
            private val activity: CollectionActivityV2,
            handler: AddToWishListHandler,
            private val view: View
        ) : SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>(
            activity,
            handler
        ) {

            override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(response)
                val message = response?.message.toString()
                ToastHelper(activity).show(message)
                var mResult = view.getTag(R.string.tag_collection)
                // Any tag that is not a Result is treated as absent, so the cast in the find below
                // can never throw.
                if (mResult !is Result?) {
                    mResult = null
                }
                val gbViewPagerFeedNative = activity.findViewById<RecyclerView>(R.id.recycler_view_collections)
                // The RecyclerView adapter must be a CollectionAdapterV2, or this cast throws.
                val collectionAdapter = gbViewPagerFeedNative.adapter as CollectionAdapterV2
                // Only the first item whose id matches is marked as wishlisted. The list is copied
                // first, but the matched item itself is changed in place.
                collectionAdapter.items?.toList()?.find{it->
                    it.id==(mResult as Result?)?.id
                }?.wishlisted = true

                // The whole list is redrawn because the changed item's position is not known here.
                collectionAdapter.notifyDataSetChanged()
                var mProduct = view.getTag(R.string.tag_wish_list) as Product?


                var brand = mProduct?.sugar_type
                var product_name = mProduct?.title
                // The same rule applies here: get(0) needs at least one variant once the tag holds
                // a Product.
                var item_variant = mProduct?.variants?.get(0)?.title
                var variant_id = mProduct?.variants?.get(0)?.id
                var price = mProduct?.variants?.get(0)?.price
                var product_id = mProduct?.id



                var mProduct2 = view.getTag(R.string.tag_wish_list) as Product?
                var mVariant = mProduct2?.variants?.get(0)

                var item_brand = mProduct2?.sugar_type
                var item_name = mProduct2?.title
                var item_variant2 = mVariant?.title
                var item_id = mVariant?.id.toString()
                var shipping = mVariant?.price
                var items = mProduct2?.id

                var _stockStatus = activity.stockStatus(mVariant)
                var blush_on_cart = activity.tagBadgeResource(mProduct2?.tags)
                var _productBadge = ProductTypeMapper.getProductBadge(blush_on_cart)
                var _item_category = mProduct2?.product_type


                var discountedPrice: Double? = null
                var compare_at_price = mProduct2?.variants?.get(0)?.compare_at_price
                // Without a compare-at price, discountedPrice stays null and is reported as null.
                if (compare_at_price != null) {
                    // The discount is the compare-at price minus the price. For example, 500 minus
                    // 400 gives 100. When a compare-at price exists, the first variant must have a
                    // non-null price, or !! throws.
                    discountedPrice = compare_at_price.toDouble() - mProduct2?.variants?.get(0)?.price!!
                }
                var delivery_label = mProduct2?.variants?.get(0)?.dispatch_label
                // This stays false when the first variant has no dispatch date.
                var dispatchDateFlag: Boolean = false
                val date = mProduct2?.variants?.get(0)?.dispatch_date
                if (date != null){
                    dispatchDateFlag = activity.isDispatchDateReached(date)
                }

                AnalyticsTracker3.trackAddToWishList(
                    appCompatActivity,
                    delivery_label,
                    _item_category,
                    item_name,
                    item_variant2,
                    _stockStatus,
                    _productBadge,
                    "collection screen",
                    mProduct2?.image?.src,
                    mProduct2?.variants?.get(0)?.compare_at_price?.toDouble(),
                    discountedPrice,
                    mProduct2?.variants?.get(0)?.price!!,
                    dispatchDateFlag
                )
                AnalyticsTracker2.trackAddToWishList(
                    appCompatActivity,
                    _item_category,
                    item_name,
                    item_variant2,
                    _stockStatus,
                    _productBadge,
                    "collection screen",
                    mProduct2?.image?.src,
                    mProduct2?.variants?.get(0)?.compare_at_price?.toDouble(),
                    discountedPrice,
                    mProduct2?.variants?.get(0)?.price!!
                )
            }
        }
    }

}
