package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.dortarix_Test.DortaRixStatusActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import app.navigation.Navigator

/**
 * Observer class responsible for handling the verification of a pincode.
 *
 */
class PincodeVerifyObserver(
    handler: PincodeVerifyHandler?,
    private val bundle: Bundle,
    private val address: Address,
    private val cart: Cart?,
    private val cartFragment: CartFragment,
    activity: FragmentActivity?
) :
    SugarBlockingUiNetworkObserver<PincodeVerifyResponse?, RefreshTokenMainRespone?>(
        activity as AppCompatActivity, handler
    ) {

    /**
     * On success the caller's bundle is reused. The pincode response, address and optional cart
     * are added, then DortaRixStatusActivity is started with it.
     */
    override fun responseIsOkWithSuccessFromSugarServer(t: PincodeVerifyResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(t)
        // This mutates the bundle passed in, so any keys the caller already placed in it travel to
        // the next screen as well.
        bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, t)

        // Put the address in the bundle
        bundle.putParcelable(Constants.Bundle.selectAddress, address)

        // Put the cart in the bundle (if it exists)
        if (cart != null) {
            bundle.putParcelable(Constants.Bundle.cart, cart)
        }

        val intent = Intent(cartFragment.activity, DortaRixStatusActivity::class.java)
        intent.putExtras(bundle)

        // requireActivity throws if the fragment is detached by the time the response arrives.
        cartFragment.requireActivity().startActivity(intent)
    }

    override fun responseIsOkWithFailFromSugarServer(t: PincodeVerifyResponse?) {
        // The base failure handling receives the response only when both the COD and prepaid flags
        // are 0. Any other failure, including a null response, still goes on to the payment
        // screen.
        if (t?.resbody?.pincode_cod == 0 && t.resbody?.pincode_prepaid == 0) {
            super.responseIsOkWithFailFromSugarServer(t)
        } else {
            // Nothing the caller put into bundle reaches the payment screen on this path.
            super.responseIsOkWithFailFromSugarServer()

            // The payment screen gets a fresh bundle
            val paymentBundle = Bundle()
            paymentBundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, t)

            // Put the address in the bundle
            paymentBundle.putParcelable(Constants.Bundle.selectAddress, address)

            // Put the cart in the bundle (if it exists)
            if (cart != null) {
                paymentBundle.putParcelable(Constants.Bundle.cart, cart)
            }

            Navigator.openDortaRixPayment(
                appCompatActivity,
                paymentBundle,
                Constants.RequestCode.razorPayRequestCode
            )
        }
    }
}
