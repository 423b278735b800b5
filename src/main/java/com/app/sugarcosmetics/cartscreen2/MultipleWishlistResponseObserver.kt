/*
 * Handles a successful multi-item add started by MultipleWishListHandler. It runs the base success
 * handling, refreshes cart prices and shows offers for the given products. It then always restarts
 * the cart, because unlike AddMultipleWishlistResponseObserver it has no gift-with-purchase
 * branch.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class MultipleWishlistResponseObserver(
    private val cartActivity: CartActivityV2,
    handler: MultipleWishListHandler,
    private val products: ArrayList<Product>
) : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(
    cartActivity, handler, "addWishlistFromCart"
) {
    public override fun responseIsOkWithSuccessFromSugarServer(cartDetailResponse: CartDetailResponse?)
    {
        super.responseIsOkWithSuccessFromSugarServer(cartDetailResponse)
        cartActivity.refreshCartPrices()
        cartActivity.showOffersList(products)

        cartActivity.restartCart()
    }
}
