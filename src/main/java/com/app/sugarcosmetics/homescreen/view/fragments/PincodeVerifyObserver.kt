package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.navigation.Navigator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class PincodeVerifyObserver(networkHandler: PincodeVerifyHandler,
                                     private val address: Address,
                                     private val cart: Cart?,
                                     private val fragment: CartFragment,activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity, networkHandler) {

    override fun responseIsOkWithFailFromSugarServer(response: PincodeVerifyResponse?) {
        // Only a response with both the COD and the prepaid flag at 0 counts as a real failure. A
        // null response or resbody fails this check and still opens payment.
        if (response?.resbody?.pincode_cod == 0 && response?.resbody?.pincode_prepaid == 0) {
            super.responseIsOkWithFailFromSugarServer(response)
        } else {
            super.responseIsOkWithFailFromSugarServer()

            val bundle = Bundle()
            bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
            bundle.putParcelable(Constants.Bundle.selectAddress, address)
            // The cart is optional. Its key is left out of the bundle when it is null.
            cart?.let {
                bundle.putParcelable(Constants.Bundle.cart, cart)
            }
            Navigator.openDortaRixPayment(
                appCompatActivity,
            bundle,
                requestCode = Constants.RequestCode.razorPayRequestCode
            )
        }

    }

    override fun responseIsOkWithSuccessFromSugarServer(response: PincodeVerifyResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
        bundle.putParcelable(Constants.Bundle.selectAddress, address)
        cart?.let { bundle.putParcelable(Constants.Bundle.cart, cart) }
        // Only the success path passes the fragment's discount code, under the IMAGE_JSON key.
        bundle.putString(Constants.Bundle.IMAGE_JSON, fragment.discountCode)
        Navigator.openDortaRixPayment(
            appCompatActivity,
            bundle,
            requestCode = Constants.RequestCode.razorPayRequestCode
        )



    }
}
