/*
 * Handles the cart-detail reply for the home fragment. When the bag holds items, it fills the item
 * count and total, stores them on the fragment, slides in the cart snackbar and starts a
 * CartCountDownTimer to hide it again. It then sets the cart-sync flag to false and calls
 * resetCartMessageFlag with true. A null response or body only binds the streaming button to the
 * loading state. Null and fail replies get just the base observer's handling.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.base.FeatureFlags
import app.session.SugarPreferences

class CartObserver(
    handler: SugarHttpHandler, private val fragment: HomeFragment_V2,
    progressBar: View,
    activity: FragmentActivity
) : SugarNonBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    progressBar as ProgressBar,
    activity as AppCompatActivity,
    handler
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        if (response?.resbody == null) {
            fragment.loadingLiveData?.observe(fragment.viewLifecycleOwner) { isLoading ->
                val fabStreamingC =
                    fragment.requireView().findViewById<FloatingActionButton>(R.id.fab_streaming)
                fabStreamingC.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        } else if (response.resbody?.bag_quantity!! > 0.0) {
            fragment.requireView().findViewById<TextView>(R.id.tvItems).text =
                "${response.resbody!!.bag_quantity?.toInt()} Items"
            fragment.requireView().findViewById<TextView>(R.id.tvAmount).text = "₹ ${response.resbody!!.invoice?.total}"

            fragment.setBagCount(response.resbody!!.bag_quantity.toString())
            fragment.setCartTotal(response.resbody!!.invoice?.total.toString())

            val customSnackbar =
                fragment.requireView().findViewById<ConstraintLayout>(R.id.custom_snackbar)
            fragment.showWithAnimation(customSnackbar)
            // The started timer is handed to the fragment, and it hides the snackbar about 3.5 s
            // after it was shown.
            fragment.setLootTimer(CartCountDownTimer(fragment).start())
            FeatureFlags.setCartSyncNeeded(false)
            SugarPreferences.resetCartMessageFlag(fragment.requireActivity() as AppCompatActivity, true)
        }
    }

    override fun responseIsNull() {
        super.responseIsNull()
    }

    override fun responseIsOkWithFailFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
    }

    override fun loadingBeforeResponse() {
    }
}
