/*
 * Runs a delivery check for the product screen. execute asks the fragment's view model for a
 * LiveData of the result and observes it with a DeliveryCheckObserver that gets this handler, the
 * fragment and the given view.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.R
import kotlin.jvm.internal.Ref

class DeliveryCheckHandler(private val productFragment: ProductFragment, val paramsss:Ref.ObjectRef<HashMap<String, String>>,val view: View,activity: FragmentActivity?) :
    SugarHttpHandler(activity as Context, R.id.root) {

    override fun execute() {
        // The params map is read from the shared reference when execute runs, so any change made
        // before then is sent.
        var intentliveData: LiveData<DeliveryCheckResponse> ? = productFragment.viewModel().checkDelivery(paramsss.element)
        intentliveData?.observe(productFragment,
            DeliveryCheckObserver(this,productFragment,view,productFragment.requireActivity()))
    }
}
