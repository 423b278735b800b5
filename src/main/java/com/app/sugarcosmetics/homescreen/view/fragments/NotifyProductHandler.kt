package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * NotifyProductHandler is a handler class for requesting a notification for a product.
 * It extends SugarHttpHandler and is responsible for making the HTTP request for the notify-me call.
 * @property cartFragment The instance of the CartFragment.
 * @property notifyProduct The NotifyProduct object sent with the request.
 * @property product The Product object the notification is requested for.
 *
 */
class NotifyProductHandler(
    /** The instance of the CartFragment.  */
    private val cartFragment: CartFragment,
    /** The NotifyProduct object sent with the request.  */
    private val notifyProduct: NotifyProduct,
    /** The Product object the notification is requested for.  */
    private val product: Product,
    activity: FragmentActivity?
) : SugarHttpHandler(activity as Context) {
    /**
     * Executes the HTTP request for the notify-me call.
     * It invokes the notifyMe method of the productScreenViewModel to initiate the API call.
     */
    override fun execute() {
        // Unlike the other handlers here, this one uses the activity as lifecycle owner. The
        // observer stays registered until the activity is destroyed, even if the fragment goes
        // first.
        val wishlistProductLiveData =cartFragment.productScreenViewModel.notifyMe(notifyProduct)
        wishlistProductLiveData?.observe(
            cartFragment.activity as AppCompatActivity, NotifyProductObserver(this,cartFragment,product,cartFragment.activity)
        )
    }

}
