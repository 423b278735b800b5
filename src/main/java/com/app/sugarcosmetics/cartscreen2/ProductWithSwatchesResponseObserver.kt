/*
 * Handles a successful swatch add-to-cart response. After the base success handling, it adds the
 * product to the cart UI and then notifies the home-screen pager that its data changed. Failure
 * handling is left entirely to SugarBlockingUiNetworkObserver.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class ProductWithSwatchesResponseObserver(
    private val cartActivity: CartActivityV2,
    handler: AddProductWithSwatchesHandler,
    private val product: Product
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse?, RefreshTokenMainRespone?>(
    cartActivity,
    handler,
    "initAddProductWithSwatchesToCart"
) {
    public override fun responseIsOkWithSuccessFromSugarServer(productAddToCartResponse: ProductAddToCartResponse?)
    {
        super.responseIsOkWithSuccessFromSugarServer(productAddToCartResponse)
        // The Product passed in by AddProductWithSwatchesHandler, not the response, drives the UI
        // update.
        cartActivity.addProductToCartUi(product)
        cartActivity.notifyDataSetChangedForHomeScreenPager()
    }
}
