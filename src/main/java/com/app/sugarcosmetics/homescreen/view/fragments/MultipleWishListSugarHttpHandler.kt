/*
 * Adds several items to the cart in one call using a RemoveOOS payload, and on success refreshes
 * the cart screen from the returned cart. The fragment's cart view model makes the request, and
 * the fragment is the lifecycle owner for the observer. After binding, wishlist visibility is
 * re-evaluated. Cart analytics are then sent for the product list given to the constructor, not
 * for the items in the response.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class MultipleWishListSugarHttpHandler(
    private val cartFragment: CartFragment,
    private val outOfStock: RemoveOOS,
    private val products: ArrayList<Product>,
    context: Context
) :
    SugarHttpHandler(context) {
    override fun execute() {
        // The unlabeled this in the observer's supertype call refers to this handler, because the
        // anonymous object's own instance does not exist yet at that point.
        cartFragment.cartProductViewModel.addMultipleItemsToCart(outOfStock)
            ?.observe(
                cartFragment,
                object :
                    SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                        cartFragment.activity as AppCompatActivity,
                        this
                    ) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        // Apply the new cart first. bindCartDetails replaces the upsell offers and
                        // gifts with the returned cart's, so offers from before the call do not
                        // remain.
                        cartFragment.bindCartDetails(response)
                        cartFragment.observeWishListVisibility()
                        cartFragment.sendCartAnalytics(products)


                    }
                })
    }


}
