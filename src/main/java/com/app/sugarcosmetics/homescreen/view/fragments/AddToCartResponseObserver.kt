/*
 * Handles the reply of AddToCartHandler's home-section path, using a blocking UI observer base
 * that is given that handler. Both outcomes toast the server's message. On success it also logs an
 * add-to-cart event, then passes the product's first variant and its compare-at price to the
 * fragment.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity

import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

import analytics.AnalyticsTracker
import mapper.ProductTypeMapper
import toast.ToastHelper

/**
 * activity is used both by the base class and to build each toast.
 */
class AddToCartResponseObserver(
    private val activity: AppCompatActivity,
    addToCartHandler: AddToCartHandler,
    private val product: Product?,
    private val singleProduct: SingleProduct?,
    private val fragment: HomeFragment_V2
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
    activity, addToCartHandler
) {

    override fun responseIsOkWithFailFromSugarServer(data: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // A null reply or message is shown as the text "null".
        ToastHelper(activity).show(data?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(productAddToCartResponse: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(productAddToCartResponse)
        // The event is logged before the toast, and both happen before anything is forwarded to
        // the fragment.
        AnalyticsTracker.logAddToCart(appCompatActivity)
        ToastHelper(activity).show(productAddToCartResponse?.message.toString())
        val variants = product?.variants
        if (variants != null && variants.size > 0) {
            variants[0]
        }
        System.out.println("Add To Cart")
        product?.title
        product?.variants?.getOrNull(0)?.title
        singleProduct?.product_id
        product?.product_type
        product?.variants?.getOrNull(0)?.price
        // Only the first variant is forwarded; a null product or empty variant list forwards null.
        fragment.forwardVariant(product?.variants?.getOrNull(0))
        ProductTypeMapper.toProductCategory(product?.sugar_type)
        product?.variants?.size
        // A null product or a missing first variant passes null to the fragment's price parser.
        fragment.forwardParsePrice(product?.variants?.getOrNull(0)?.compare_at_price)
    }
}
