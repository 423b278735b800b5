package com.app.sugarcosmetics.cartscreen2

import android.content.Intent
import android.os.Bundle
import app.navigation.Navigator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.dortarix_Test.DortaRixStatusActivity
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * Sends checkout on to payment unless the pincode allows neither payment mode. Success opens
 * DortaRixStatusActivity. Failure opens the payment screen through Navigator.
 */
class PincodeVerifyObserver(
    private val cartActivity: CartActivityV2,
    private val extras: Bundle,
    private val address: Address?,
    private val cart: Cart?,
    handler: JusStatusHttpHandler
) : SugarNonBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone>(
    null,
    cartActivity,
    handler
) {
    override fun responseIsOkWithSuccessFromSugarServer(t: PincodeVerifyResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(t)
        // Writes into the caller's extras, so the next screen also gets whatever the cart screen
        // put there. The cart is added only when it is non-null.
        extras.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, t)
        extras.putParcelable(Constants.Bundle.selectAddress, address)
        if (cart != null) {
            extras.putParcelable(Constants.Bundle.cart, cart)
        }

        val intent = Intent(cartActivity, DortaRixStatusActivity::class.java)
        intent.putExtras(extras)
        cartActivity.startActivity(intent)
    }

    /**
     * Only when both pincode_cod and pincode_prepaid are 0 does the flow stop at the base failure
     * handling. A null response still takes the else branch and opens payment.
     */
    override fun responseIsOkWithFailFromSugarServer(t: PincodeVerifyResponse?) {
        // Neither COD nor prepaid is available for this pincode
        if (t != null && t.resbody?.pincode_cod == 0 && t.resbody?.pincode_prepaid == 0
        ) {
            super.responseIsOkWithFailFromSugarServer(t);
        } else {
            super.responseIsOkWithFailFromSugarServer(t);
            // A fresh bundle is used here, so the caller's extras are not forwarded on failure.
            val bundle = Bundle();
            bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, t);
            bundle.putParcelable(Constants.Bundle.selectAddress, address);
            if (cart != null) {
                bundle.putParcelable(Constants.Bundle.cart, cart);
            }
            Navigator.openDortaRixPayment(appCompatActivity, bundle, Constants.RequestCode.razorPayRequestCode);
        }
    }
}
