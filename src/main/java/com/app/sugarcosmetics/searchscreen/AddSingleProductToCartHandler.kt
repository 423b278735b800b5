/*
 * Adds one search result to the cart and reacts to the server's answer. execute gets the request
 * from the activity's productViewModel and observes it, with the activity as owner, through a
 * SugarBlockingUiNetworkObserver tied to this handler. A fail answer shows the server message in a
 * toast. A success answer animates the tapped image toward the cart, sets up the add-to-cart sound
 * and logs the add to AnalyticsTracker, EventTracker and ProductEventTracker, using fields read
 * from results and its first variant.
 */
package com.app.sugarcosmetics.searchscreen

import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import analytics.AnalyticsTracker
import analytics.EventTracker
import analytics.ProductEventTracker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import mapper.ProductTypeMapper
import toast.ToastHelper

class AddSingleProductToCartHandler(
    private val activity: UpdateSearchScreenActivity,
    private val product: SingleProduct,
    private val view:AppCompatImageView,
    private val results: Results?
) : SugarHttpHandler(activity) {
    override fun execute() {
        val addToCart = activity.productViewModel.addSingleProductToCart(product);
        addToCart?.observe(activity, object :
            SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                activity,
                this
            ) {
            // A null message reaches the toast as the text "null", because toString is called on a
            // nullable value.
            override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                super.responseIsOkWithFailFromSugarServer()
                val message = response?.message.toString();
                ToastHelper(activity).show(message)
            }

            override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(response)
                AnalyticsTracker.logAddToCart(appCompatActivity)
                val message = response?.message

                val container = activity.findViewById<View>(
                    android.R.id.content
                ) as ViewGroup //container is the root layout;


                // The image view passed to the constructor is the one animated toward the cart.
                activity.animateToCart(view);
                MediaPlayer.create(this@AddSingleProductToCartHandler.context, R.raw.add_to_cart_sound)
                    .apply { setVolume(0.2f, 0.2f); release() }


                EventTracker.logEvent(activity, "add_to_cart","search_screen","collection_card_button_tapped");

                val title = results?.title
                // get(0) throws on an empty variants list, so the first variant must exist; it
                // supplies the name, price, stock status and compare-at price.
                val name = results?.variants?.get(0)?.title
                val product_id = results?.id
                val product_type = results?.product_type
                val price = results?.variants?.get(0)?.price
                val stock_status = activity.getStockStatus(results?.variants?.get(0))
                // The sugar type comes from the mapper's default and not from results, so every
                // add from this handler is logged under the same type.
                val sugar_type = ProductTypeMapper.getSugarTypeName(ProductTypeMapper.getDefaultSugarType());
                val quantity = results?.variants?.size;
                val originalPrice = activity.parseCompareAtPrice(results?.variants?.get(0)?.compare_at_price)
                // The !! throws a NullPointerException when results is null, so a success answer
                // needs a non-null results. After this line Kotlin smart-casts results to
                // non-null, which is why the following lines drop ?. on it.
                val rating = results!!.rating?.average;
                val vote = results.rating?.count;
                val collection_names = results.tags;
                val imageSize = results.images?.size;
                val images = arrayListOf<String>();
                images.clear();
                if (imageSize != null) {
                    for (i in 0..(imageSize-2)) {
                        val image_src = results.images?.get(i)?.src.toString();
                        images.add(image_src);
                    }
                }

                // Both trackers get the same product values. ProductEventTracker also takes a
                // trailing false flag and an empty string, which EventTracker's call does not.
                ProductEventTracker.logAddToCart("search screen", title, name, product_id, product_type, price, sugar_type, originalPrice, images, rating, vote, collection_names, false, "");
                EventTracker.logAddToCart(activity, "search screen", title, name, product_id, product_type, price, sugar_type, originalPrice, images, rating, vote, collection_names);
            }
        })
    }
}
