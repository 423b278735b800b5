/*
 * Handles a successful reply to moving a cart product with swatches into the wishlist. Once the
 * base observer's success handling has run, it collects name, shade, type, image and price data
 * from the product's first variant and the chosen variant. It reports these to two analytics
 * trackers as a cart-screen wishlist addition, then shows a toast and calls the activity's
 * onRefresh.
 */
package com.app.sugarcosmetics.cartscreen2

import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import mapper.ProductTypeMapper
import toast.ToastHelper

public class MoveToWishListSwatchesObserver(val activity : CartActivityV2, sugarHttpHandler: MoveToWishListSwatchesHandler, val wishListProduct :
 WishListProductWithSwatches, val product : Product, val variant :Variants) : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(activity,sugarHttpHandler,"moveToWishListProductWithSwatches") {

    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        // Calling the base class first means the reporting, toast and refresh follow its success
        // handling.
        super.responseIsOkWithSuccessFromSugarServer(response)

        val quantity = wishListProduct.cart?.quantity
        val productType = wishListProduct.cart?.sugar_product_type

        // Product details
        val productName = product.title
        val variantName = product.variants?.get(0)?.title
        val variantId = product.variants?.get(0)?.id
        val variantPrice = product.variants?.get(0)?.price
        val productId = product.id
        // The readable variant name comes from the variant passed in, while the other variant
        // fields come from the product's first variant.
        val productVariantName = activity.getProductVariantName(variant)
        val productTypeReadable = ProductTypeMapper.mapProductType(product.sugar_type)
        val productShade = product.product_type
        // Discount equals compare-at price minus selling price as doubles. For example, 899 and
        // 699 give 200.0. It is null when there is no compare-at price.
        val productDiscount = product.variants?.get(0)?.compare_at_price?.toDouble()?.minus(
            product.variants?.get(0)?.price!!.toDouble()
        )
        val productBadge = product.variants?.get(0)?.dispatch_label // Dispatch label
        val isOffer = product.variants?.get(0)?.dispatch_date
        // Without a dispatch date the offer flag is false; with one, the activity's coupon
        // validity check on it decides.
        val showOffer = isOffer?.let { activity.toCheckIsCouponValid(it) } ?: false
        val productImageUrl= product.image?.src
        val productPrice= product.variants?.get(0)?.compare_at_price?.toDouble()
        // The non-null assertion requires the first variant to carry a price before the trackers
        // are reached.
        val productSellingPrice= product.variants?.get(0)?.price!!

        // This tracker also receives the badge and offer flag, which the second tracker call
        // leaves out.
        AnalyticsTracker3.trackWishListAddition(appCompatActivity, productBadge, productShade, productName,
            variantName, productVariantName, productTypeReadable, "cart screen", productImageUrl, productPrice, productDiscount,
            productSellingPrice, showOffer)

        AnalyticsTracker2.trackWishList(appCompatActivity, productShade, productName,
            variantName, productVariantName, productTypeReadable, "cart screen", productImageUrl, productPrice, productDiscount,
            productSellingPrice)

        val string = activity.resources.getString(R.string.added_to_wishlist)
        ToastHelper(activity).showToast(string)
        activity.onRefresh()
    }





}
