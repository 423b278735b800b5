/*
 * After a successful cart response, rebinds the cart, calls observeWishListVisibility and passes
 * the products to trackRemovedProducts, in that order.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class OutOfStockRemoveObserver( handler: OutOfStockRemoveHandler, private val fragment: CartFragment,
                                private val products: ArrayList<Product?>?, activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(activity as AppCompatActivity, handler)
{
    override fun responseIsOkWithSuccessFromSugarServer(cartDetailResponse: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(cartDetailResponse)
        fragment.bindCartDetails(cartDetailResponse)
        fragment.observeWishListVisibility()
        // Null entries are dropped and a null list becomes empty, so the tracker always gets a new
        // non-null ArrayList. For example, [A, null, B] gives [A, B].
        fragment.trackRemovedProducts(ArrayList(products?.filterNotNull() ?: emptyList()))
    }
}
