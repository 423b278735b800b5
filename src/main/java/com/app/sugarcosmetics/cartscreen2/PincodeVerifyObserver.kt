/*
 * Reacts to the pincode verification response on the cart screen. Each callback first runs the
 * non-blocking base observer, which is built with a null first argument. Both outcomes put the
 * response, the address and, if non-null, the cart into a bundle. Success without extras also adds
 * the selected address id and opens DortaRix payment under the razorPay request code. Success with
 * extras starts DortaRixStatusActivity directly.
 */
package com.app.sugarcosmetics.cartscreen2

import android.content.Intent
import android.os.Bundle
import app.navigation.Navigator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.dortarix_Test.DortaRixStatusActivity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * Opens DortaRix payment after pincode verification, forwarding the verify response, the address and
 * the cart when present. For a repeat payment (JusStatusHttpHandler, with its extras) a served
 * pincode opens the payment status screen instead.
 */
class PincodeVerifyObserver(
    private val cartActivityAppV2: CartActivityV2,
    verifyPincodeHandler: SugarHttpHandler,
    private val address: Address?,
    private val cart: Cart?,
    private val extras: Bundle? = null
) : SugarNonBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone>(
    null,
    cartActivityAppV2,
    verifyPincodeHandler
) {
    /**
     * Takes its arguments in a different order from the primary constructor and maps them onto it.
     * Because extras is always non-null here, success takes the status-screen branch.
     */
    constructor(cartActivity: CartActivityV2, extras: Bundle, address: Address?, cart: Cart?, handler: JusStatusHttpHandler) :
        this(cartActivity, handler, address, cart, extras)

    override fun responseIsOkWithFailFromSugarServer(body: PincodeVerifyResponse?) {

        // When both the COD and prepaid flags are 0 or missing, only base failure handling runs.
        // Any other failure still opens payment.
        if ((body?.resbody?.pincode_cod ?: 0) == 0 && (body?.resbody?.pincode_prepaid ?: 0) == 0) {
            super.responseIsOkWithFailFromSugarServer(body)
            return
        }
        // Example: cod 1 with prepaid missing counts as (1, 0), which passes the check above. Base
        // handling then runs and DortaRix payment opens with the failure body.
        super.responseIsOkWithFailFromSugarServer(body)
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, body)
        bundle.putParcelable(Constants.Bundle.selectAddress, address)
        // The cart key is set only when a cart was given, so the receiver may find it absent.
        cart?.let { bundle.putParcelable(Constants.Bundle.cart, it) }
        Navigator.openDortaRixPayment(
            appCompatActivity,
            bundle,
            Constants.RequestCode.razorPayRequestCode
        )
    }

    override fun responseIsOkWithSuccessFromSugarServer(body: PincodeVerifyResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(body)
        // The caller's extras bundle is changed in place: the response, address and cart are added
        // to it before it is copied into the intent.
        if (extras != null) {
            extras.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, body)
            extras.putParcelable(Constants.Bundle.selectAddress, address)
            if (cart != null) {
                extras.putParcelable(Constants.Bundle.cart, cart)
            }
            val intent = Intent(cartActivityAppV2, DortaRixStatusActivity::class.java)
            intent.putExtras(extras)
            cartActivityAppV2.startActivity(intent)
            // Returning here skips the normal payment launch, so a repeat payment never opens
            // DortaRix payment from this method.
            return
        }
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, body)
        bundle.putParcelable(Constants.Bundle.selectAddress, address)
        cart?.let { bundle.putParcelable(Constants.Bundle.cart, it) }
        // Only the path without extras adds the selected address id, stored under the IMAGE_JSON
        // key.
        bundle.putString(
            Constants.Bundle.IMAGE_JSON,
            cartActivityAppV2.getSelectedAddressId()
        )
        Navigator.openDortaRixPayment(
            appCompatActivity,
            bundle,
            Constants.RequestCode.razorPayRequestCode
        )
    }


}
