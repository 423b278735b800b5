/*
 * Handler for a notify-me request: execute sends the product through the product screen view model
 * and observes the result with a NotifyProductObserver that is tied to the activity.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class NotifyProductHttpHandler(private val fragment: HomeFragment_V2,private val notifyProduct: NotifyProduct,private val product: Product?,activity: FragmentActivity?) : SugarHttpHandler(activity as AppCompatActivity) {
    override fun execute() {
        // Nothing is observed if notifyMe returns null; the activity, not the fragment's view, is
        // the lifecycle owner.
        HomeFragment_V2.getProductScreenViewModel(this.fragment).notifyMe(this.notifyProduct)?.observe(this.fragment.requireActivity() as AppCompatActivity,NotifyProductObserver(this, this.fragment, this.product, this.fragment.requireActivity()))
    }
}
