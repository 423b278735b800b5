/*
 * Handles a successful single-product add-to-cart response. It plays the cart animation and the
 * add-to-cart sound resource, then calls onRefresh. It then adds the handler's product to the cart
 * UI and notifies the home-screen pager. Non-success responses get only the base observer
 * behaviour, because nothing else is overridden.
 */
package com.app.sugarcosmetics.cartscreen2

import android.media.MediaPlayer
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class SingleProductResponseObserver(
    private val cartActivity: CartActivityV2,
    handler: AddSingleProductHandler,
    private val product: Product
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse?, RefreshTokenMainRespone?>(
    cartActivity, handler, "initAddSingleProductToCart"
) {
    public override fun responseIsOkWithSuccessFromSugarServer(productAddToCartResponse: ProductAddToCartResponse?)
    {
        super.responseIsOkWithSuccessFromSugarServer(productAddToCartResponse)
        cartActivity.binding.cartAnimationView.play()
        MediaPlayer.create(cartActivity, R.raw.add_to_cart_sound).apply { setVolume(0.2f, 0.2f); release() }
        // The refresh runs before the product is added to the UI and the pager is notified, so
        // reordering these calls changes which state each step sees.
        cartActivity.onRefresh()
        cartActivity.addProductToCartUi(product)
        cartActivity.notifyDataSetChangedForHomeScreenPager()
    }
}
