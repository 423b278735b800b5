/*
 * Handles the server reply to moving a kit item to the wishlist. It extends
 * SugarBlockingUiNetworkObserver with the handler and a fixed name string, and only the success
 * path is overridden. After the base handling, it derives analytics fields from the product's
 * first variant, sends an add-to-wishlist event to two trackers, shows a toast and calls the
 * activity's onRefresh.
 */
package com.app.sugarcosmetics.cartscreen2

import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import toast.ToastHelper
import mapper.ProductTypeMapper

class MoveToWishListKitObserver(
    val activity : CartActivityV2,
    handler : MoveToWishListKitHttpHandler,
    val kit: WishListProductWithKit,
    val product : Product)
    : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(
    activity,
    handler,
    "moveToWishListProductWithKit")
{
    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        // Base handling runs first so shared success behaviour happens before the extra steps.
        super.responseIsOkWithSuccessFromSugarServer(response)
        val quantity = kit.cart?.quantity
        val cartProductType = kit.cart?.sugar_product_type
        val productTitle = product.title
        val variantTitle = product.variants?.get(0)?.title
        val variantId = product.variants?.get(0)?.id
        val variantPrice = product.variants?.get(0)?.price
        val productId = product.id
        // Unlike the gift-card path, the variant name is taken from the product's first variant,
        // not from a separately passed variant.
        val variantName = CartActivityV2.getProductVariantName(activity, product.variants?.get(0))
        val sugarProductType = ProductTypeMapper.mapSugarType(product.sugar_type)
        val sugarializedProductType = product.product_type
        // Discount equals compare-at price minus price, for example 250 minus 199 gives 51.0, or
        // null when there is no compare-at price.
        val discount = product.variants?.get(0)?.compare_at_price?.let { it.toDouble() - product.variants?.get(0)?.price!!.toDouble() }
        val dispatchDate = product.variants?.get(0)?.dispatch_date
        // With no dispatch date the item counts as not pre-order; otherwise
        // CartActivityV2.isCouponValid decides from that date.
        val isPreOrder = if(dispatchDate != null ) {
            CartActivityV2.isCouponValid(activity, dispatchDate)
        }
        else{
            false
        }
        // Tracker3 additionally receives the dispatch label and pre-order flag. Both calls need a
        // first variant with a non-null price because of price!!.
        AnalyticsTracker3.trackAddToWishlistWithDispatch(this.appCompatActivity,product.variants?.get(0)?.dispatch_label,sugarializedProductType,productTitle,variantTitle,variantName,sugarProductType, "cart screen",product.image?.src,product.variants?.get(0)?.compare_at_price?.toDouble(),discount,product.variants?.get(0)?.price!!,isPreOrder)
        AnalyticsTracker2.trackAddToWishlist(this.appCompatActivity, sugarializedProductType, productTitle, variantTitle, variantName, sugarProductType, "cart screen",product.image?.src,product.variants?.get(0)?.compare_at_price?.toDouble(),discount,product.variants?.get(0)?.price!!)

        val toastHelper = ToastHelper(activity)
        val toastMsg = activity.resources.getString(R.string.added_to_wishlist)
        toastHelper.show(toastMsg)
        // Refreshing comes after the toast and tracking, as the final step on success.
        activity.onRefresh()
    }
}
