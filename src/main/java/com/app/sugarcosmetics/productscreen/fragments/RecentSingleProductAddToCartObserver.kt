/*
 * Reacts to an add-to-cart response for a recently viewed product. On success it vibrates the
 * device, updates the fragment's bag count and reports the add to two analytics trackers using
 * fields of the RecentlyViewedProduct. When the fragment asks for it, it also pushes the invoice
 * total, the free-shipping flag and the cart state to the fragment. On failure it shows the server
 * message in a Snackbar over the add-to-cart button.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.media.MediaPlayer
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.device.VibrationHelper
import mapper.ProductTypeMapper

class RecentSingleProductAddToCartObserver(val handler: RecentSingleProductAddToCartHandler, val product:RecentlyViewedProduct?,val productFragment: ProductFragment,
                                           activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
        appCompatActivity = activity as AppCompatActivity,handler

    ) {


    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
                // Every field read is null-safe, so a null product is still tracked, with null
                // values.
                val name = product?.title
                val variant= product?.variant_title
                val id= product?.product_id
                      val productType  = product?.productCategory
                val price = product?.product_price?.toDouble()
                val sugartype = ProductTypeMapper.mapSugarType(product?.sugar_type)
                val compare_at_price = product?.compare_at_price?.toDouble()
                val productImage = product?.images
                val rating = product?.rating?.average
                val reviewCount = product?.rating?.count
                val listOfTags = product?.tags
                val  mMediaPlayer=(MediaPlayer.create(handler.context, R.raw.add_to_cart_sound))
                mMediaPlayer.setVolume(0.2f, 0.2f);
                mMediaPlayer.release()
                VibrationHelper.vibrate(productFragment.activity as AppCompatActivity)
                // The bag count is passed as a Double, or as null when the response or its
                // quantity is missing.
                val bagQuantity = response?.bag_quantity?.toDouble()
                productFragment.setBagCount(bagQuantity)
                        // Adds from the recently viewed list are tracked as not customizable, with
                        // an empty customizable tag.
                        var is_product_customizable: Boolean= false
                var customizable_title_tag : String =""
                AnalyticsTracker3.trackAddToCart("product screen",name,variant,id,productType,price,sugartype,compare_at_price,productImage,rating,reviewCount,listOfTags,is_product_customizable,customizable_title_tag)

                AnalyticsTracker2.trackAddToCart(productFragment.activity as AppCompatActivity,"product screen",name,variant,id,productType,price,sugartype,compare_at_price,productImage,rating,reviewCount,listOfTags)
                // Invoice values are pushed only when the fragment asks for them. If a LiveData
                // holder is null, its value is simply not set.
                if(productFragment.shouldShowInvoice())
                    {
                            productFragment.totalLiveData()?.value = response?.invoice?.total
                        productFragment.freeShippingLiveData()?.value = response?.invoice?.isFreeShipping
                        productFragment.updateCartState(response,product)
                    }
                println("done")

        }

    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        // The base fail handler is called without the response.
        super.responseIsOkWithFailFromSugarServer()
        val messageAppear=response?.message.toString()
        // The Snackbar is anchored to the add-to-cart button in the fragment's view, and
        // requireView throws if the fragment has no view.
        val anchorView = productFragment.requireView().findViewById<AppCompatButton>(
            R.id.button_add_to_cart
        )
        Snackbar.make(
            anchorView!!, messageAppear, Snackbar.LENGTH_LONG,
        ).show()
    }
}
