/*
 * Fetches the last payment used and decides whether the cart screen offers it again or falls back
 * to "Select Payment Method". The fragment's payment helper makes the request with the key held in
 * lastPaymentKeyRef. The observer is tied to the activity's lifecycle rather than the fragment's.
 * Each reply sets the fragment's selectedPaymentMode and childrensForMethods along with the
 * last-payment image and method text. A payment that gets past the first check is stored in
 * detailsRef, so whoever shares that Ref can read it. Server failure replies reset everything to
 * the fallback.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import kotlin.jvm.internal.Ref
import app.dortarix.viewmodel.DortaRixClient

internal class UpdateLastPaymentSugarHttpHandler(
    val cartFragment: CartFragment,
    val lastPaymentKeyRef: Ref.ObjectRef<String?>,
    val cart: Cart?,
    val detailsRef: Ref.ObjectRef<LastPaymentDetails>,
    context: Context,
) :
    SugarHttpHandler(context) {
    override fun execute() {
        cartFragment.paymentHelper.getLastPayment(lastPaymentKeyRef.element)
            .observe(
                cartFragment.activity as AppCompatActivity,
                object : SugarNonBlockingUiNetworkObserver<LastPaymentModel, RefreshTokenMainRespone>(
                    null, cartFragment.activity as AppCompatActivity, this
                ) {
                    override fun responseIsOkWithSuccessFromSugarServer(model: LastPaymentModel?) {
                        System.out.println("IsThisRunning?")
                        var lastPayment = model?.resbody.toString()
                        val details = model?.resbody
                        // The last payment is only shown when its method is set, has no "0" and Razorpay offers are off
                        if (details == null || details.method?.contains("0") != false || cart?.payment_mode?.razorpay_offers != false) {
                            cartFragment.childrensForMethods = null
                            cartFragment.selectedPaymentMode = null
                            cartFragment.requireView()
                                .findViewById<ImageView>(R.id.image_view_lastPayment).visibility =
                                View.GONE
                            cartFragment.requireView()
                                .findViewById<TextView>(R.id.text_view_method).text =
                                "Select Payment Method"
                        } else {
                            println("Whattttttt? ${details}")
                            // Writing into the shared Ref exposes these details to the code
                            // holding it; the two fields below are then copied from it.
                            detailsRef.element = details
                            cartFragment.selectedPaymentMode = detailsRef.element?.method
                            cartFragment.childrensForMethods =
                                detailsRef.element?.childrensForMethods
                            // Because childrensForMethods was just copied from the details, this
                            // amounts to a VPA payment with no childrensForMethods. It hides the
                            // image but, unlike the fallback above, leaves selectedPaymentMode set
                            // to "VPA".
                            if (detailsRef.element?.method.equals("VPA")
                                && cartFragment.childrensForMethods == null && detailsRef.element != null
                                && detailsRef.element!!.childrensForMethods?.appName == null
                            ) {
                                cartFragment.requireView()
                                    .findViewById<ImageView>(R.id.image_view_lastPayment).visibility =
                                    View.GONE
                                cartFragment.requireView()
                                    .findViewById<TextView>(R.id.text_view_method).text =
                                    "Select Payment Method"
                            } else if (cartFragment.selectedPaymentMode.equals("CRED_PAY")
                                    && !cartFragment.credPayEnabled
                            ) {
                                // A saved CRED_PAY method is hidden while credPayEnabled is false,
                                // again leaving the selected mode and details set.
                                cartFragment.requireView()
                                    .findViewById<ImageView>(R.id.image_view_lastPayment).visibility =
                                    View.GONE
                                cartFragment.requireView()
                                    .findViewById<TextView>(R.id.text_view_method).text =
                                    "Select Payment Method"
                            } else {
                                // The payment methods payload is sent to hyperInstance only when
                                // it reports being initiated; the saved details are shown either
                                // way.
                                if (cartFragment.hyperInstance?.isInitiated!!) {
                                    cartFragment.hyperInstance?.process(DortaRixClient.DortaRixPayloadBuilder().paymentMethodsPayload())
                                }
                                cartFragment.showLastPaymentDetails(detailsRef.element)
                            }
                        }
                        // This check runs after the branches above. An empty method contains no
                        // "0", so with offers off the details are first shown, and this block then
                        // clears the selection and hides them again. A null method was already
                        // reset by the first branch.
                        if (model?.resbody?.method.isNullOrEmpty()) {
                            cartFragment.childrensForMethods = null
                            cartFragment.selectedPaymentMode = null
                            cartFragment.requireView()
                                .findViewById<ImageView>(R.id.image_view_lastPayment).visibility =
                                View.GONE
                            cartFragment.requireView()
                                .findViewById<TextView>(R.id.text_view_method).text =
                                "Select Payment Method"
                        }
                    }

                    // A failure reply from the server resets the fields and views to the same
                    // fallback state as the first branch of the success handler.
                    override fun responseIsOkWithFailFromSugarServer(model: LastPaymentModel?) {
                        cartFragment.selectedPaymentMode = null
                        cartFragment.childrensForMethods = null
                        cartFragment.requireView()
                            .findViewById<ImageView>(R.id.image_view_lastPayment).visibility =
                            View.GONE
                        cartFragment.requireView()
                            .findViewById<TextView>(R.id.text_view_method).text =
                            "Select Payment Method"
                    }

                }
            )
    }

}
