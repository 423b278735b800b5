/*
 * Applies or clears the user's last-used payment method on the cart screen, based on the
 * last-payment response. A server-side fail, and every rejected case on success, resets the same
 * state. That reset clears the cart identifier and childrensForMethods, hides the last-payment
 * icon and sets the method label to "Select Payment Method". An accepted response is written into
 * the shared paymentDetailsRef, so whoever created the ref can read the details afterwards.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import kotlin.jvm.internal.Ref
import app.dortarix.viewmodel.DortaRixClient

class LastPaymentResponseObserver(
    private val cartActivity: CartActivityV2,
    handler: UpdateLastPaymentHandler,
    private val cart: Cart?,
    private val paymentDetailsRef: Ref.ObjectRef<LastPaymentDetails?>
) : SugarNonBlockingUiNetworkObserver<LastPaymentModel, RefreshTokenMainRespone>(
    null,
    cartActivity,
    handler
) {
    public override fun responseIsOkWithFailFromSugarServer(sugarResponse: LastPaymentModel?) {

        cartActivity.setCartIdentifier(null)
        cartActivity.childrensForMethods = null
        cartActivity.findViewById<ImageView>(R.id.image_view_lastPayment).setVisibility(View.GONE)
        cartActivity.findViewById<TextView>(R.id.text_view_method).setText("Select Payment Method")
    }

    public override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: LastPaymentModel?) {
        println("IsThisRunning?")
        sugarResponse?.resbody.toString()
        // The method is kept only when the body and method are present and the method text
        // contains no "0". The comparison uses `== false`, so a null method also falls to the
        // reset branch.
        if (sugarResponse?.resbody != null && sugarResponse.resbody?.method != null && sugarResponse.resbody?.method?.contains("0") == false) {
            // Only an explicit false passes. A null payment_mode or a null razorpay_offers takes
            // the reset branch, the same as true.
            if (cart?.payment_mode?.razorpay_offers == false) {
                println("Whattttttt? " + sugarResponse.resbody)
                // Writing element stores the details in the ObjectRef shared with
                // UpdateLastPaymentHandler's caller, so the value outlives this callback.
                paymentDetailsRef.element = sugarResponse.resbody
                cartActivity.setCartIdentifier(paymentDetailsRef.element?.method)
                cartActivity.childrensForMethods = paymentDetailsRef.element?.childrensForMethods
                // Drop the remembered method when it can no longer be offered
                if ((paymentDetailsRef.element?.method.equals("VPA")
                            && cartActivity.childrensForMethods == null && paymentDetailsRef.element != null && paymentDetailsRef.element?.childrensForMethods?.appName==null)|| (cartActivity.getCartIdentifier().equals("CRED_PAY") && !cartActivity.isOfferApplied())) {
                    cartActivity.setCartIdentifier(null)
                    cartActivity.childrensForMethods = null
                    cartActivity.findViewById<ImageView>(R.id.image_view_lastPayment).setVisibility(View.GONE)
                    cartActivity.findViewById<TextView>(R.id.text_view_method).setText("Select Payment Method")
                } else {
                    // The payment-methods payload is sent only once hyperServiceHolder reports it
                    // is initiated. applyLastPaymentDetails runs either way.
                    if (cartActivity.hyperServiceHolder.isInitiated) {
                        cartActivity.hyperServiceHolder.process(DortaRixClient.DortaRixPayloadBuilder().paymentMethodsPayload())
                    }
                    cartActivity.applyLastPaymentDetails(paymentDetailsRef.element)
                }
            } else {
                cartActivity.childrensForMethods = null
                cartActivity.setCartIdentifier(null)
                cartActivity.findViewById<ImageView>(R.id.image_view_lastPayment).setVisibility(View.GONE)
                cartActivity.findViewById<TextView>(R.id.text_view_method).setText("Select Payment Method")
            }
        } else {
            cartActivity.childrensForMethods = null
            cartActivity.setCartIdentifier(null)
            cartActivity.findViewById<ImageView>(R.id.image_view_lastPayment).setVisibility(View.GONE)
            cartActivity.findViewById<TextView>(R.id.text_view_method).setText("Select Payment Method")
        }
        // This check runs after every branch above. For example, a method of "" passes the "0"
        // test, because an empty string contains no "0", and may be applied. This step then clears
        // it again.
        if (sugarResponse?.resbody?.method.isNullOrEmpty()) {
            cartActivity.childrensForMethods = null
            cartActivity.setCartIdentifier(null)
            cartActivity.findViewById<ImageView>(R.id.image_view_lastPayment).setVisibility(View.GONE)
            cartActivity.findViewById<TextView>(R.id.text_view_method).setText("Select Payment Method")
        }
    }
}
