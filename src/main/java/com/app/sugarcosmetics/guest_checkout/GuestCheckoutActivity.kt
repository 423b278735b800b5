/*
 * Validates a guest's contact and address fields, then chains two network steps before opening
 * payment. submit() fills AddressFormViewModel and starts GuestAddressHandler, whose observer
 * hands the guest's details to onGuestCreated. That starts PincodeHandler, whose observer calls
 * openPayment, and only these observer callbacks move the chain forward. The EditTexts are re-read
 * at each step, so the pincode checked and the address sent on are whatever the fields hold when
 * that step runs.
 */
package com.app.sugarcosmetics.guest_checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.address3.AddressFormViewModel
import app.pincode.PincodeVerifyLiveRequest
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.razorpay.RazorPayActivityNew
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Checkout without an account (Navigator.openGuestCheckout, from the bag when guest checkout is
 * available). The guest gives a name, phone, e-mail and delivery address; the server makes a guest
 * user of them, the pincode is checked, and payment opens with the guest's details, where the order
 * is confirmed with an OTP sent to that phone (OtpBottomSheetDialogFragment).
 */
class GuestCheckoutActivity : SugarActivity() {

    /**
     * Scoped to this activity and created on first use, so GuestAddressHandler calls
     * submitGuestAddress() on the same instance that submit() filled.
     */
    private val formViewModel: AddressFormViewModel by lazy { ViewModelProvider(this).get(AddressFormViewModel::class.java) }
    private var cart: Cart? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guest_checkout)
        // A missing extras bundle or key leaves cart null, and it is passed on as is in
        // openPayment.
        cart = intent.extras?.getParcelable(Constants.Bundle.cart)
        findViewById<View>(R.id.image_view_back).setOnClickListener { finish() }
        findViewById<View>(R.id.button_guest_continue).setOnClickListener { submit() }
    }

    /**
     * Reads the view live and trims, so '  ' counts as empty and ' 560001 ' is checked as
     * '560001'.
     */
    private fun field(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    /** Every field is needed; the phone has 10 digits and the pincode 6. */
    private fun submit() {
        // Checked in this order, stopping at the first empty field, so only one error shows at a
        // time.
        val required = intArrayOf(R.id.edit_text_guest_name, R.id.edit_text_guest_phone, R.id.edit_text_guest_email,
            R.id.edit_text_guest_address, R.id.edit_text_guest_city, R.id.edit_text_guest_state, R.id.edit_text_guest_pincode)
        for (id in required) {
            if (field(id).isEmpty()) {
                findViewById<EditText>(id).error = getString(R.string.guest_field_required)
                return
            }
        }
        // A full match of exactly ten digits: '9876543210' passes, while '+919876543210' and
        // '98765 43210' fail.
        if (!field(R.id.edit_text_guest_phone).matches(Regex("[0-9]{10}"))) {
            findViewById<EditText>(R.id.edit_text_guest_phone).error = getString(R.string.guest_invalid_phone)
            return
        }
        // Six digits only, which lets PincodeHandler call toLong() on the field as long as it is
        // unchanged since this check.
        if (!field(R.id.edit_text_guest_pincode).matches(Regex("[0-9]{6}"))) {
            findViewById<EditText>(R.id.edit_text_guest_pincode).error = getString(R.string.guest_invalid_pincode)
            return
        }
        // Set before GuestAddressHandler starts, because that handler submits from this same view
        // model.
        formViewModel.fullName.value = field(R.id.edit_text_guest_name)
        formViewModel.mobile.value = field(R.id.edit_text_guest_phone)
        formViewModel.email.value = field(R.id.edit_text_guest_email)
        formViewModel.addressLine1.value = field(R.id.edit_text_guest_address)
        formViewModel.city.value = field(R.id.edit_text_guest_city)
        formViewModel.state.value = field(R.id.edit_text_guest_state)
        formViewModel.pincode.value = field(R.id.edit_text_guest_pincode)
        GuestAddressHandler(this).start()
    }

    /**
     * Read from the fields when payment opens. The form has no second line or surname, so address2
     * is empty and the whole name goes into first_name.
     */
    private fun guestAddress(): Address = Address(
        address1 = field(R.id.edit_text_guest_address), address2 = "", city = field(R.id.edit_text_guest_city),
        first_name = field(R.id.edit_text_guest_name), phone = field(R.id.edit_text_guest_phone),
        province = field(R.id.edit_text_guest_state), zip = field(R.id.edit_text_guest_pincode)
    )

    /** The server knows the guest now: the pincode decides whether the order can be delivered. */
    fun onGuestCreated(details: GuestUserDetails?) {
        // details may be null when the reply had no resbody; it is passed on unchecked.
        PincodeHandler(this, details).start()
    }

    /**
     * The address is served: the payment methods screen, whose code runs the guest's flow (OTP,
     * guest draft order, cash on delivery), takes over with the guest's details.
     */
    fun openPayment(details: GuestUserDetails?, pincodeResponse: PincodeVerifyResponse?) {
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.cart, cart)
        bundle.putParcelable(Constants.Bundle.selectAddress, guestAddress())
        bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, pincodeResponse)
        // The same details go in under both DRAFT_TOKEN and GUEST_DETAILS.
        bundle.putParcelable(Constants.Bundle.DRAFT_TOKEN, details)
        bundle.putParcelable(Constants.Bundle.GUEST_DETAILS, details)
        // A literal key rather than a Constants entry, so renaming it needs matching changes
        // wherever it is read.
        bundle.putBoolean("GUEST_AVAILABLE", true)
        // This activity is not finished, so going back from payment returns to the filled form.
        startActivity(Intent(this, RazorPayActivityNew::class.java).putExtras(bundle))
    }

    class GuestAddressHandler(private val activity: GuestCheckoutActivity) : SugarHttpHandler(activity, R.id.guest_checkout_root) {
        override fun execute() {
            // Observed with the activity as lifecycle owner, so no reply is delivered after the
            // activity is destroyed.
            activity.formViewModel.submitGuestAddress().observe(activity, GuestAddressObserver(activity, this))
        }
    }

    class GuestAddressObserver(private val activity: GuestCheckoutActivity, handler: GuestAddressHandler) :
        SugarBlockingUiNetworkObserver<GuestDetailsResponse, RefreshTokenMainRespone>(activity, handler) {
        /**
         * Only this success callback is overridden, so no other outcome moves on to the pincode
         * step.
         */
        override fun responseIsOkWithSuccessFromSugarServer(t: GuestDetailsResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(t)
            activity.onGuestCreated(t?.resbody)
        }
    }

    class PincodeHandler(private val activity: GuestCheckoutActivity, private val details: GuestUserDetails?) :
        SugarHttpHandler(activity, R.id.guest_checkout_root) {
        override fun execute() {
            // Uses the field, not the view model's pincode; toLong() relies on the six-digit check
            // in submit().
            PincodeVerifyLiveRequest().checkPincode(activity.field(R.id.edit_text_guest_pincode).toLong())
                .observe(activity, PincodeObserver(activity, this, details))
        }
    }

    /** A pincode with neither cash on delivery nor prepaid delivery is refused with the server's message. */
    class PincodeObserver(private val activity: GuestCheckoutActivity, handler: PincodeHandler, private val details: GuestUserDetails?) :
        SugarBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone>(activity, handler) {
        override fun responseIsOkWithSuccessFromSugarServer(t: PincodeVerifyResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(t)
            activity.openPayment(details, t)
        }

        override fun responseIsOkWithFailFromSugarServer(t: PincodeVerifyResponse?) {
            super.responseIsOkWithFailFromSugarServer(t)
            // Worked case: cod 1 with prepaid 0 opens payment, while both 0 or both missing keeps
            // the guest here.
            if ((t?.resbody?.pincode_cod ?: 0) != 0 || (t?.resbody?.pincode_prepaid ?: 0) != 0) activity.openPayment(details, t)
        }
    }
}
