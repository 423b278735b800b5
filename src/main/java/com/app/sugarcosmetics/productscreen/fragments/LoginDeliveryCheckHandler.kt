/*
 * Runs the same delivery check request as DeliveryCheckHandler but observes the result with
 * LoginDeliveryCheckObserver, which may open the review screen.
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

class LoginDeliveryCheckHandler(private val productFragment: ProductFragment, val paramsss:Ref.ObjectRef<HashMap<String, String>>, val view: View,activity: FragmentActivity?) :

    SugarHttpHandler(activity as Context, R.id.root) {

    override fun execute() {
        // The request map is taken from the shared reference at execute time, and the result is
        // observed on the fragment's lifecycle.
        var intentliveData: LiveData<DeliveryCheckResponse> ? = productFragment.viewModel().checkDelivery(paramsss.element)
        intentliveData?.observe(productFragment,
            LoginDeliveryCheckObserver(this,productFragment,view,productFragment.activity))
    }
}
