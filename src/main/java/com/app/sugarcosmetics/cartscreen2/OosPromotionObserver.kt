/*
 * Handles a successful OOS-removal response in a fixed order. It updates the cart from the
 * response, stores false under the tag_applied key on the customer-offer text view, refreshes
 * prices, shows the given products, and last opens the coupon screen.
 */
package com.app.sugarcosmetics.cartscreen2

import android.widget.TextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class OosPromotionObserver(
    private val cartActivity: CartActivityV2,
    handler: OosPromotionHandler,
    private val products: ArrayList<Product>
) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    cartActivity,
    handler,
    "removeOOSFromCart"
) {
    override fun responseIsOkWithSuccessFromSugarServer(t: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(t)
        CartActivityV2.handleCartDetailResponse(cartActivity, t)
        val textView: TextView =
            cartActivity.findViewById(R.id.textview_customer_deatil_offer)
        // The false tag is set before prices are refreshed and before the coupon screen opens
        // below.
        textView.setTag(R.string.tag_applied, false)
        CartActivityV2.refreshCartPrices(cartActivity)
        CartActivityV2.showOutOfStockProducts(cartActivity, products)
        cartActivity.openCouponScreen()
    }
}
