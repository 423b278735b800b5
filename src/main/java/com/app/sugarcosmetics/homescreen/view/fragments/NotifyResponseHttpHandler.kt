/*
 * Sends a notify-me request through the fragment's productScreenViewModel and lets a
 * NotifyResponseObserver, tied to the activity's lifecycle, handle the reply, with this handler as
 * its response handler.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyResponseHttpHandler(
    private val fragment: HomeFragment_V2,
    private val product: NotifyProduct,
    activity: FragmentActivity
) : SugarHttpHandler(activity as AppCompatActivity) {
    override fun execute() {
        // A null LiveData from notifyMe means no observer is attached and no response is handled.
        val notifyLiveData =
            fragment.productScreenViewModel.notifyMe(product)
        if (notifyLiveData != null) {
            // requireActivity throws if the fragment is no longer attached when execute runs.
            notifyLiveData.observe(
                fragment.requireActivity() as AppCompatActivity,
                NotifyResponseObserver(this, fragment, fragment.requireActivity())
            )
        }
    }
}
