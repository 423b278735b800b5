/*
 * Reports that a product was viewed. execute builds a RecentlyViewedRequest from the ids and the
 * handle, posts it through the view model and observes the reply with a
 * RecentlyViewedProductObserver.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.product.RecentlyViewedRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.R

class RecentlyViewedProductHandler(val productFragment : ProductFragment,val productId:String,val productHandle:String,val variantId:String,
                                   activity: FragmentActivity?
) :
    SugarHttpHandler(activity as Context, R.id.root) {

    override fun execute() {
        var dataliveData: LiveData<SugarResponse> ?

       dataliveData = productFragment.viewModel().postRecentlyViewed(RecentlyViewedRequest(productId.toLongOrNull(),productHandle,variantId.toLongOrNull()))
        // The reply is observed on the activity's lifecycle rather than the fragment's.
        dataliveData?.observe(productFragment.requireActivity(),
            RecentlyViewedProductObserver(this,productId,productFragment,productHandle,productFragment.requireActivity())
        )
    }
}
