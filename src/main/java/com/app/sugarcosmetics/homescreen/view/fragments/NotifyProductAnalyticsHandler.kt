/*
 * Sends a home-screen notify-me request for a product and shows the server's reply as a toast. A
 * successful reply also records a notify-me analytics event with the product's details. execute
 * starts the request through the fragment's productScreenViewModel and observes the returned
 * LiveData with a private observer. That observer receives this handler as its response handler.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import toast.ToastHelper

class NotifyProductAnalyticsHandler(
    private val fragment: HomeFragment_V2,
    private val notifyProduct: NotifyProduct,
    private val product: Product,
    activity: FragmentActivity
) : SugarHttpHandler(activity as AppCompatActivity) {
    override fun execute() {
        // When notifyMe returns null, nothing is observed, so no toast or analytics event follows.
        val notifyLiveData = fragment.productScreenViewModel.notifyMe(notifyProduct)
        if (notifyLiveData != null) {
            // Observation is tied to the hosting activity's lifecycle rather than the fragment's,
            // and requireActivity throws if the fragment is detached at this point.
            notifyLiveData.observe(
                fragment.requireActivity() as AppCompatActivity,
                ProductAnalyticsObserver(this, fragment, product, fragment.requireActivity())
            )
        }
    }

    private class ProductAnalyticsObserver(
        sugarWebServiceResponseHandler: NotifyProductAnalyticsHandler?,
        private val fragment: HomeFragment_V2,
        private val product: Product?,
        activity: FragmentActivity
    ) :
        SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
            activity as AppCompatActivity,
            sugarWebServiceResponseHandler
        ) {
        override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
            // Base handling runs first. A null response or null message reaches the toast as the
            // text "null" through toString.
            super.responseIsOkWithFailFromSugarServer()
            ToastHelper(fragment.requireActivity() as AppCompatActivity).show(response?.message.toString())
        }

        override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
            // The base success handling runs before the toast and the analytics call.
            super.responseIsOkWithSuccessFromSugarServer()
            ToastHelper(fragment.requireActivity() as AppCompatActivity).show(
                response?.message.toString()
            )

            // The screen label is fixed to "Home screen". Title and price come from the first
            // variant only, and a null product sends null for every product field.
            AnalyticsTracker3.trackNotifyMe(
                fragment.requireActivity() as AppCompatActivity,
                "Home screen",
                product?.title,
                product?.variants?.get(0)?.title,
                product?.id,
                product?.product_type,
                product?.image?.src,
                product?.variants?.get(0)?.price,
                product?.handle,
            )


        }
    }
}
