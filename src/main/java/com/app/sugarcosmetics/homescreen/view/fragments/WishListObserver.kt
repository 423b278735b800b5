/*
 * A successful reply to moving a gift card to the wishlist is logged as an add-to-wishlist event
 * to both WishListEventTracker and ProductEventTracker. A toast then confirms it, and
 * fragment.getCartDetail() is called. Most event values come from the product's first variant. The
 * stock colour comes from the separately passed variants, and the source label is fixed to "cart
 * screen".
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import analytics.ProductEventTracker
import analytics.WishListEventTracker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import mapper.ProductTypeMapper
import toast.ToastHelper

class WishListObserver(
    networkHandler: WishListHandler,
    private val wishListGiftCard: WishListGiftCard,
    private val product: Product,
    private val fragment: CartFragment,
    private val variants: Variants,
    activity: FragmentActivity?

) : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity, networkHandler
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        val quantity = wishListGiftCard.cart?.quantity
        val type = wishListGiftCard.cart?.sugar_product_type
        val productName = product.title
        val productVariantTitle = product.variants?.get(0)?.title
        val productVariantId = product.variants?.get(0)?.id
        val productPrice = product.variants?.get(0)?.price
        val productId = product.id
        val color = fragment.getStockStatus(variants)
        val listName=ProductTypeMapper.mapSugarType(product.sugar_type)
        val listType = product.product_type

        // Saving is the first variant's compare_at_price minus its price; for example, 500 and 400
        // give 100.0. Without compare_at_price it stays null, and both events get a null saving.
        val savingValue = if (product.variants?.get(0)?.compare_at_price != null) {
            product.variants?.get(0)?.compare_at_price?.toDouble()?.minus(
                product.variants?.get(0)?.price!!.toDouble()
            )
        } else {
            null
        }
        val timeLeft = product.variants?.get(0)?.dispatch_label
        val dispatchDate = product.variants?.get(0)?.dispatch_date
        // False whenever the first variant has no dispatch_date; otherwise the fragment decides
        // through isDispatchDateReached. Only the wishlist event receives it, together with
        // timeLeft.
        val isDispatch = dispatchDate != null && fragment.isDispatchDateReached(dispatchDate)

        WishListEventTracker.logAddToWishList(
            appCompatActivity,
            timeLeft,
            listType,
            productName,
            productVariantTitle,
            color,
            listName,
            "cart screen",
            product.image?.src,
            product.variants?.get(0)?.compare_at_price?.toDouble(),
            savingValue,
            product.variants?.get(0)?.price!!,
            isDispatch

        )

        // Takes the same values as the event above, minus timeLeft and isDispatch.
        ProductEventTracker.logWishListAdd(
            appCompatActivity,
            listType,
            productName,
            productVariantTitle,
            color,listName,
            "cart screen",
            product.image?.src,
            product.variants?.get(0)?.compare_at_price?.toDouble(),
            savingValue,product.variants?.get(0)?.price!!
        )
        ToastHelper(fragment.activity as AppCompatActivity).show(fragment.resources.getString(R.string.added_to_wishlist))
        // Runs last, after both events and the toast have been issued.
        fragment.getCartDetail()
    }

}
