/*
 * Runs checkPincode for the request through the view model and observes the reply on the
 * fragment's lifecycle. Both a success and an out-of-range reply end in fragment.showDelivery, and
 * its flag tells them apart: true for a pincode that is served, false for one that is refused.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * The delivery check under the price: asks when an order to the pincode would arrive; the product page shows the
 * date, or the refusal when the shop does not deliver there.
 */
class PincodeCheckHandler(private val fragment: ProductFragment, private val request: PincodeReq, activity: FragmentActivity?) :
    SugarHttpHandler(activity as Context, R.id.root) {

    override fun execute() {
        fragment.viewModel().checkPincode(request).observe(
            fragment,
            object : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(fragment.activity as AppCompatActivity, this) {
                override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
                    super.responseIsOkWithSuccessFromSugarServer(response)
                    // pdp_deliveryDate_messageV2 is preferred, with the general message as the
                    // fallback when it is null. If both are null, null is passed.
                    fragment.showDelivery(response?.pdp_deliveryDate_messageV2 ?: response?.message, true)
                }

                override fun responseIsOkWithCartQuantityIsOutOfRange(response: SugarResponse?) {
                    super.responseIsOkWithCartQuantityIsOutOfRange(response)
                    // Here the out-of-range reply marks a refused pincode, and only its message is
                    // shown.
                    fragment.showDelivery(response?.message, false)
                }
            })
    }
}
