/*
 * Sends an add-to-cart request for one product from the search screen and handles the server's
 * answer. execute gets the request from the activity's productViewModel and observes it, with the
 * activity as owner, through a SugarBlockingUiNetworkObserver that also receives this handler. A
 * fail answer only runs the base handling. A success answer shows the offer message, resets the
 * cart quantity, vibrates the device, logs an add-to-cart event built from bestSeller and shows
 * the returned bag quantity.
 */
package com.app.sugarcosmetics.searchscreen

import analytics.ProductEventTracker
import app.device.VibrationHelper
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import mapper.ProductTypeMapper

class AddSingleProductToCartBestSellerHandler(
    private val activity: UpdateSearchScreenActivity,
    private val product: SingleProduct,
    private val bestSeller:Product
) : SugarHttpHandler(activity) {
    override fun execute() {
        // Because of the ?. on the next line, a null result from the view model skips observing,
        // so no screen update or analytics step runs.
        val addToCart = activity.productViewModel.addSingleProductToCart(product);
        addToCart?.observe(activity, object :
            SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                activity,
                this
            ) {
            override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                super.responseIsOkWithFailFromSugarServer()
                val message = response?.message
            }

            override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(response)
                activity.showOfferMessage(response);
                // The activity receives a freshly constructed CartQuantity, not a value taken from
                // the response.
                activity.initCartQuantity(CartQuantity())
                VibrationHelper.vibrate(activity)
                val title = bestSeller?.title
                // get(0) throws if variants is an empty list, so the first variant must exist;
                // that variant supplies the name, price and compare-at price.
                val name = bestSeller?.variants?.get(0)?.title
                val product_id = bestSeller?.id?.toLong()
                val product_type = bestSeller?.product_type
                val price = bestSeller?.variants?.get(0)?.price

                val sugar_type = ProductTypeMapper.getSugarTypeName(bestSeller?.sugar_type);
                val original_price = activity.parseCompareAtPrice(bestSeller?.variants?.get(0)?.compare_at_price)

                val collection_names  = bestSeller?.tags;
                // imageSize is the last index. With three images the loop runs 0..2 and records
                // all three, while an empty list gives -1 and the empty range 0..-1. A null src is
                // recorded as the text "null" by toString.
                val imageSize = bestSeller?.images?.size?.minus(1);
                val images = arrayListOf<String>();
                if (imageSize != null) {
                    for (i in 0..(imageSize)) {
                        val image_src = bestSeller.images?.get(i)?.src.toString();
                        images.add(image_src);
                    }
                }
                // Rating and vote count are sent as the fixed values 0.0 and 0 for this product.
                ProductEventTracker.logAddToCart("search screen", title, name, product_id, product_type,price, sugar_type, original_price, images, 0.0, 0, collection_names, false, "");
                // The bag quantity is converted to Double, and a missing response or count passes
                // null.
                activity.showBagQuantity(response?.bag_quantity?.toDouble())
            }
        })
    }
}
