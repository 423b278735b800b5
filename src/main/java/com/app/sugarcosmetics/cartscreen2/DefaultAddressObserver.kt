/*
 * Fills in the cart screen's address state from the customer's address list. When an address is
 * flagged default, it is saved and the activity moves forward. Otherwise the first address is
 * shown in the delivering-to panel, a delivery estimate is requested for its zip, and an OTP
 * response with platform gokwik and no addresses is stored in FeatureFlags. A null list hides the
 * address area. A failure clears the address loading flag. In both of those cases the delivery
 * layout is shown when its text is non-null.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View
import android.widget.TextView
import analytics.AnalyticsTracker
import app.base.FeatureFlags
import app.session.SugarPreferences
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponsebody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * Observer for default address fetch operation
 */
class DefaultAddressObserver(
    private val cartActivity: CartActivityV2,
    httpHandler: DefaultAddressHttpHandler
) : SugarNonBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(
    null,
    cartActivity,
    httpHandler
) {
    override fun responseIsOkWithSuccessFromSugarServer(resp: GetAddresses?) {
        super.responseIsOkWithSuccessFromSugarServer(resp)
        AnalyticsTracker.logHomeCartCheckoutAlt(appCompatActivity)
        
        if (resp?.resbody != null) {
            // An empty list passes the outer null check but fails this one, so nothing on screen
            // changes and the else branch below is not reached.
            if (!resp.resbody.isNullOrEmpty()) {
                var hasDefaultAddress = false
                var defaultAddress: Address? = null
                val customers: MutableList<Address> = resp.resbody!!

                // Pick the first address marked as default
                customers.forEach { customer ->
                    if (!hasDefaultAddress && customer.default == true) {
                        defaultAddress = customer
                        hasDefaultAddress = true
                        // return@forEach only ends this lambda call, not the loop; the
                        // hasDefaultAddress guard is what keeps the first default. Example: if
                        // defaults sit at indexes 1 and 3, index 1 is kept.
                        return@forEach
                    }
                }

                println("Address: " + resp.resbody)

                if (hasDefaultAddress) {
                    defaultAddress?.let { gotDefaultAddress ->
                        SugarPreferences.saveAddress(appCompatActivity, gotDefaultAddress)

                        // Store address and move on
                        cartActivity.forwardActivity(appCompatActivity)
                        // Sets the platform on whatever response is already stored in
                        // FeatureFlags; if none is stored, nothing changes.
                        val japp = FeatureFlags.verifyOtpResponse
                        val addressData = japp?.resbody
                        addressData?.platform = "sugar"

                    }
                } else {
                    // Index 0 exists here because of the isNullOrEmpty check above.
                    val firstAddress = resp.resbody?.get(0)
                    // Kotlin's nullable plus turns a null first or last name into the text "null",
                    // while a null address2 becomes empty through the elvis.
                    cartActivity.findViewById<TextView>(R.id.textview_deliveringTo_name).text =
                        firstAddress?.first_name + " " + firstAddress?.last_name
                    cartActivity.findViewById<TextView>(R.id.textview_address).text =
                        firstAddress?.address1 + " " + (firstAddress?.address2 ?: "")
                    // A delivery estimate is requested only when the first address has a zip.
                    firstAddress?.zip?.let { cartActivity.getEstimatedDelivery(it) }
                    cartActivity.findViewById<View>(R.id.address_view_details).visibility = View.VISIBLE
                    // Replaces any response stored earlier with a fresh one that has platform
                    // gokwik and an empty address list.
                    val resBody = VerifyOTPResponsebody(platform = "gokwik", addresses = ArrayList())
                    val verifyOtpResponse = VerifyOTPResponse(resbody = resBody)
                    FeatureFlags.verifyOtpResponse = verifyOtpResponse

                    // == true treats a null flag as not requested.
                    if (FeatureFlags.isAddressSheetRequested == true) {
                        println("ShowAddressBS3")
                        cartActivity.reloadCart()
                        FeatureFlags.showAddressSheet(cartActivity.getCart())
                    }
                }
            }
        } else {
            // Reached only when resbody is null; the address area and the dotted line are hidden.
            cartActivity.binding.addressLayout.visibility = View.GONE
            if (cartActivity.binding.deliveryText.text != null) {
                cartActivity.binding.deliveryLayout.visibility = View.VISIBLE
            }
            cartActivity.findViewById<View>(R.id.view_dotted_line).visibility = View.GONE
        }
    }

    override fun responseIsOkWithFailFromSugarServer(resp: GetAddresses?) {
        // Clears the address loading flag before the base observer handles the failure.
        FeatureFlags.setAddressLoading(false)
        super.responseIsOkWithFailFromSugarServer(resp)

        if(cartActivity.binding.deliveryText.text != null){
            cartActivity.binding.deliveryLayout.visibility = View.VISIBLE
        }
    }
}
