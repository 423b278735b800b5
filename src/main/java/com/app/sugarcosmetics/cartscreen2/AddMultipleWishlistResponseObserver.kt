/*
 * Handles a successful multi-item add started by AddMultipleInWishListAndRemovingGWPHandler. After
 * the base success handling, it refreshes cart prices and shows the offers list built from the
 * products passed in. It then either shows the gift-with-purchase list or restarts the cart.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class AddMultipleWishlistResponseObserver(
    private val cartActivity: CartActivityV2,
    handler: AddMultipleInWishListAndRemovingGWPHandler,
    private val products: ArrayList<Product>,
    private val gwpProducts: ArrayList<Product>?
) : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(
    cartActivity, handler, "addWishlistFromCart"
) {
    override fun responseIsOkWithSuccessFromSugarServer(cartDetailResponse: CartDetailResponse?)
    {
        super.responseIsOkWithSuccessFromSugarServer(cartDetailResponse)
        cartActivity.refreshCartPrices()
        cartActivity.showOffersList(products)

        // The gift list is shown only when it exists and has at least one entry. For example, a
        // null list or an empty list both go to restartCart, while a list of two products shows
        // those two products and does not restart the cart.
        if (gwpProducts!=null && gwpProducts.isNotEmpty())
        {
            cartActivity.showGiftWithPurchaseList(gwpProducts)
        }
        else
        {
            cartActivity.restartCart()
        }
    }
}
