/*
 * Sends a notify-me request for a product through the fragment's view model and observes the
 * result with the activity as lifecycle owner. The handler passes itself to the observer, so the
 * base classes can tie the loading state to this request. A failure shows the server message. A
 * success shows the message too and then logs four analytics events built from the product and
 * variant passed in.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.R
import toast.ToastHelper

class NotifyMeHttpHandler(
    private val productFragment: ProductFragment,
    private val notifyProduct: NotifyProduct,
    private val product: Product?,
    private val variants: Variants?,
    loadingLayoutView: FragmentActivity,
) : SugarHttpHandler(loadingLayoutView, R.id.root) {

    override fun execute() {
        // If the view model returns no LiveData, nothing is observed and no callback runs.
        val liveData = productFragment.viewModel.notifyMe(notifyProduct)
        // The observer is bound to the activity's lifecycle, not the fragment's.
        liveData?.observe(
            productFragment.requireActivity(),
            object : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
                (productFragment.activity as AppCompatActivity?)!!,
                this@NotifyMeHttpHandler
            ) {
                // Shows the server's message as a toast when the server answers with a failure.
                override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
                    super.responseIsOkWithFailFromSugarServer()
                    ToastHelper(productFragment.activity as AppCompatActivity).show(
                        response?.message.toString()
                    )
                }

                override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
                    super.responseIsOkWithSuccessFromSugarServer()
                    println("NotifyMe Product: ${response?.message}")
                    ToastHelper(productFragment.activity as AppCompatActivity).show(
                        response?.message.toString()
                    )

                    // Both trackers receive the same notify-me event, labelled with the product
                    // detail screen, the product title and the variant title; either title may be
                    // null.
                    AnalyticsTracker2.logNotifyMe(
                        productFragment.requireActivity(),
                        "product_detail_screen",
                        product?.title,
                        variants?.title
                    )
                    AnalyticsTracker3.logNotifyMe(
                        productFragment.requireActivity(),
                        "product_detail_screen",
                        product?.title,
                        variants?.title
                    )
                    // The product-level event is labelled as the product collection screen. It
                    // also carries the id, type, first variant image, price and, for this tracker
                    // only, the fragment's source screen.
                    AnalyticsTracker3.logNotifyMeProduct(
                        getAppCompatActivity(),
                        "product_collection_screen",
                        product?.title,
                        variants?.title,
                        product?.id,
                        product?.product_type,
                        variants?.images?.getOrNull(0).toString(),
                        variants?.price,productFragment.sourceScreen()
                    )
                    // Same fields as above, without the source screen.
                    AnalyticsTracker2.logNotifyMeProduct(
                        getAppCompatActivity(),
                        "product_collection_screen",
                        product?.title,
                        variants?.title,
                        product?.id,
                        product?.product_type,
                        variants?.images?.getOrNull(0).toString(),
                        variants?.price
                    )

                }
            })

    }

}
