/*
 * Handles a successful OOS-removal response by refreshing prices, showing the given products and
 * restarting the cart. This handler does not pass the response to handleCartDetailResponse.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class OosRemovalObserver(
    private val cartActivity: CartActivityV2,
    handler: OosRemovalHandler,
    private val products: ArrayList<Product>
) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    cartActivity,
    handler, "removeOOSFromCart"
) {
    override fun responseIsOkWithSuccessFromSugarServer(t: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(t)
        CartActivityV2.refreshCartPrices(cartActivity)
        CartActivityV2.showOutOfStockProducts(cartActivity, products)
        // Runs last, after prices and the product list have been updated.
        cartActivity.restartCart()
    }
}
