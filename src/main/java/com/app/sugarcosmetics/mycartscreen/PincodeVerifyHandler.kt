/*
 * Checks the selected address's pincode with the server and either opens the payment screen or
 * closes the address dialog. The caller must set fragment, pincode, selectedAddress and cart
 * before the handler runs, because fragment is lateinit and execute reads the other three. Every
 * handled response dismisses the fragment.
 */
package com.app.sugarcosmetics.mycartscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.navigation.Navigator

class PincodeVerifyHandler : SugarHttpHandler() {

    lateinit var fragment: ChooseAddressFragment
    var pincode: Long? = null
    var selectedAddress: Address? = null
    var cart: Cart? = null

    override fun execute() {
        // If verifyPincode returns null, nothing is observed and the fragment stays open. The
        // fragment itself is the lifecycle owner, so updates stop when it is destroyed.
        fragment.pincodeViewModel.verifyPincode(pincode)?.apply {
            observe(fragment, object : SugarBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone>(fragment.activity as AppCompatActivity, this@PincodeVerifyHandler) {
                override fun responseIsOkWithSuccessFromSugarServer(response: PincodeVerifyResponse?) {
                    super.responseIsOkWithSuccessFromSugarServer(response)
                    val bundle = Bundle().apply {
                        putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
                        putParcelable(Constants.Bundle.selectAddress, selectedAddress)
                        cart?.apply {
                            putParcelable(Constants.Bundle.cart, this)
                        }
                    }
                    // The count is null when the addresses were loaded from the server, because
                    // the fragment only sets them from its arguments.
                    AnalyticsTracker3.trackDefault(appCompatActivity, "default", fragment.addresses?.size)
                    AnalyticsTracker2.trackDefault(appCompatActivity, "default", fragment.addresses?.size)
                    Navigator.openDortaRixPayment(appCompatActivity, bundle, Constants.RequestCode.razorPayRequestCode)
                    fragment.dismiss()
                }

                override fun responseIsOkWithFailFromSugarServer(response: PincodeVerifyResponse?) {
                    // Neither cash on delivery nor prepaid delivery is available for this pincode
                    if ((response?.resbody?.pincode_cod ?: 0) == 0 && (response?.resbody?.pincode_prepaid ?: 0) == 0) {
                        super.responseIsOkWithFailFromSugarServer(response)
                        fragment.dismiss()
                    } else {
                        // Example: pincode_cod 1 and pincode_prepaid 0 still open payment with the
                        // same bundle as a success, but without the analytics calls.
                        super.responseIsOkWithFailFromSugarServer()
                        val bundle = Bundle().apply {
                            putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
                            putParcelable(Constants.Bundle.selectAddress, selectedAddress)
                            cart?.apply {
                                putParcelable(Constants.Bundle.cart, this)
                            }
                        }
                        Navigator.openDortaRixPayment(appCompatActivity, bundle, Constants.RequestCode.razorPayRequestCode)
                        fragment.dismiss()
                    }
                }

            })
        }
    }

}
