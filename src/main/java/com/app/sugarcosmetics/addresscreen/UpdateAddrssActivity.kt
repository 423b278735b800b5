/*
 * Lets the user edit a saved address and returns the outcome to the screen that opened it.
 * onCreate binds the layout to an AddressEditViewModel, fills it from the Address parcelable in
 * the launching intent, and prefills name and phone fields from the stored user object. Tapping
 * save runs the binding validator and the field checks, then looks up the pincode through
 * AddressFormViewModel; updateAddress is sent only when that lookup succeeds and validation passes
 * again. The saved address and a success flag are kept in fields and handed back by
 * setResultAndFinish whenever the screen closes, whether by save, back or the toolbar home button.
 * Current-location and place-picker results fill address line two and the pincode, which feed the
 * same lookup.
 */
package com.app.sugarcosmetics.addresscreen

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.address3.AddressEditViewModel
import app.address3.AddressFormViewModel
import app.databinding.SignUpBinding
import app.device.LocationHelper
import app.session.SugarPreferences
import analytics.AnalyticsTracker
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.address.PincodeResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.snackbar.Snackbar
import com.webengage.sdk.android.WebEngage
import kotlinx.android.synthetic.main.activity_update_address.*
import java.io.IOException
import java.util.Locale

class UpdateAddrssActivity : SugarActivity(), View.OnClickListener {
    private var binding: SignUpBinding? = null
    /**
     * Null until an update call answers, true after a successful save and false after a
     * server-reported failure. It is passed as the result extra, so backing out before any save
     * returns null.
     */
    var addressAddedSuccessfully: Boolean? = null
    /**
     * Set from the "FromCart" intent extra, defaulting to false; when true, a saved address is
     * also stored as the checkout address.
     */
    var fromCart: Boolean? = null
    /**
     * Holds the address returned by the server after a successful update, not the one passed in,
     * because onCreate reads that into a local of the same name. setResultAndFinish returns this
     * field, so it is still null if nothing was saved.
     */
    private var address: Address? = null
    private var validator: Validator? = null
    private val addressViewModel: AddressEditViewModel by lazy {
        ViewModelProviders.of(this)
            .get(AddressEditViewModel::class.java)
    }
    /**
     * Last pincode fetchPincodeIfChanged acted on; a repeat of the same text returns early, so the
     * same pincode is not looked up twice in a row through that path.
     */
    private var lastPincode: String? = ""
    /**
     * Separate view model used only for pincode lookups. Both view models are created lazily on
     * first access and scoped to this activity.
     */
    private val pincodeViewModel: AddressFormViewModel by lazy {
        ViewModelProviders.of(this).get(AddressFormViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_update_address
        )
        // The view model is bound before setupListeners builds the Validator from this binding and
        // before populateFields writes into it. Setting lifecycleOwner lets the layout observe its
        // LiveData fields.
        binding?.viewModel = addressViewModel
        binding?.lifecycleOwner = this
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar_title.text = "Edit Address"
        setupListeners()
        val intent = intent;
        val address: Address?
        var newUser: UserObject? = null
        if (intent != null) {
            // Only when the intent exists are the address to edit, the stored user and the cart
            // flag read; a missing address leaves the form as bound.
            address = getIntent().getParcelableExtra(Constants.Intent.address)
            newUser = SugarPreferences.getUserObject(this)
            fromCart = getIntent().getBooleanExtra("FromCart", false)
        } else {
            address = null
        }
        if (address != null) {
            populateFields(address)
        }
        // First name, last name and phone are each set from the stored user only when the trimmed
        // value is non-empty; blank or null values leave that field untouched.
        if (newUser != null) {
            val baseStringFirst = newUser.firstName
            val baseStringLast = newUser.lastName
            if (!baseStringFirst?.trim().isNullOrEmpty())
                update_first_name.setText(baseStringFirst)

            if (!baseStringLast?.trim().isNullOrEmpty())
                update_last_name.setText(baseStringLast)
            if (!newUser.phoneNumber?.trim().isNullOrEmpty())

                update_phone_number.setText(newUser.phoneNumber)
        }

    }

    /**
     * Calls setAddress first, then assigns each LiveData field from the address attribute shown on
     * its line, using the view model's field names as they stand. Every space is stripped from the
     * phone, so "98765 43210" becomes "9876543210".
     */
    private fun populateFields(address: Address) {
        binding?.viewModel?.setAddress(address)
        addressViewModel.email.value = address.first_name
        addressViewModel.state.value = address.last_name
        addressViewModel.fullName.value = address.address1
        addressViewModel.addressLine1.value = address.address2
        addressViewModel.district.value = address.zip
        addressViewModel.locality.value = address.phone?.replace(" ", "")
        addressViewModel.isDefault.value = address.default
    }

    /**
     * Creates the Validator over the binding, which both the save click and the pincode success
     * path use, and wires the submit button to onClick.
     */
    private fun setupListeners() {
        validator = Validator(binding)
        binding?.buttonSubmit?.setOnClickListener(this)
        // Returning true for Done or Next marks the action as handled, so those keys do not move
        // focus or close the keyboard; other actions fall through to default handling.
        edittext_pincode.setOnEditorActionListener { _, actionId, _ ->
            actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_NEXT
        }
        edittext_pincode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // A lookup starts each time the text is exactly six characters long, for example
                // on typing the sixth digit. Programmatic setText in the location and place-picker
                // paths also fires this, alongside their own fetchPincodeIfChanged call. This path
                // only fills fields and never saves.
                if (p0 != null && p0.length == 6) {
                    getPincode(p0.toString())
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

    }

    // Looks up the pincode details once the entered pincode has changed and has six digits
    private fun fetchPincodeIfChanged() {
        // Returns on empty or null text, and on text equal to lastPincode, before recording the
        // new value. The length check below means a five-digit value is still recorded but not
        // sent. Unlike getPincode, this path can go on to save.
        if (edittext_pincode.text?.isNotEmpty() != true) return
        if (edittext_pincode.text?.toString().equals(lastPincode)) return
        lastPincode = edittext_pincode.text?.toString()
        edittext_pincode.text?.toString()?.apply {
            if (this.length == 6) initGetPinCodeDetailWebServiceCall(edittext_pincode.text?.toString())
        }
    }

    /**
     * Lookup used while typing. The anonymous SugarHttpHandler's execute observes
     * getPincodeDetails, and the observer is given both the activity and this handler. On success
     * only non-null city, province and country are written, into the view model's city, pincode
     * and mobile fields in that order, so a missing value keeps the earlier one.
     */
    private fun getPincode(pincode: String?) {
        val activity = this
        val httpHandler = object : SugarHttpHandler(activity) {
            override fun execute() {
                val handler = this
                pincodeViewModel.getPincodeDetails(pincode)?.observe(
                    activity,
                    object : SugarBlockingUiNetworkObserver<PincodeResponse, RefreshTokenMainRespone>(
                        activity, handler
                    ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: PincodeResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            val pincodeResponseBody = response?.resbody as PincodeResponseBody
                            pincodeResponseBody.city?.let {
                                activity.addressViewModel.city.value = it
                            }
                            pincodeResponseBody.province?.let {
                                activity.addressViewModel.pincode.value = it
                            }
                            pincodeResponseBody.country?.let {
                                activity.addressViewModel.mobile.value = it
                            }
                        }
                    })
            }
        }
        httpHandler.start()
    }

    /**
     * Lookup used on save and after location or place results. It sends the same request and maps
     * fields as getPincode does, but also hides the keyboard first and, if the validator passes,
     * calls initUpdateAddressWebServiceCall, so a save requires a successful pincode response.
     */
    private fun initGetPinCodeDetailWebServiceCall(pincode: String?) {
        val activity = this
        val httpHandler = object : SugarHttpHandler(activity) {
            override fun execute() {
                val handler = this
                pincodeViewModel.getPincodeDetails(pincode)?.observe(
                    activity,
                    object : SugarBlockingUiNetworkObserver<PincodeResponse, RefreshTokenMainRespone>(
                        activity, handler
                    ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: PincodeResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            val imm = activity.getSystemService(
                                Activity.INPUT_METHOD_SERVICE
                            ) as InputMethodManager
                            imm.hideSoftInputFromWindow(binding?.root?.windowToken, 0)
                            val pincodeResponseBody = response?.resbody as PincodeResponseBody
                            pincodeResponseBody.city?.let {
                                activity.addressViewModel.city.value = it
                            }
                            pincodeResponseBody.province?.let {
                                activity.addressViewModel.pincode.value = it
                            }
                            pincodeResponseBody.country?.let {
                                activity.addressViewModel.mobile.value = it
                            }
                            // Validation runs again after the lookup has written the city,
                            // province and country fields. Only a passing validation sends the
                            // update, and the argument passed is an empty string rather than the
                            // entered pincode.
                            if (validator?.validate() == true) {
                                initUpdateAddressWebServiceCall("")
                            }
                        }

                        // On a server-reported failure the server message is shown and the pincode
                        // field is flagged; no update is sent.
                        override fun responseIsOkWithFailFromSugarServer(response: PincodeResponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            Snackbar.make(
                                activity.findViewById<View>(android.R.id.content) as ViewGroup,
                                response?.message.toString(),
                                Snackbar.LENGTH_SHORT
                            ).show()
                            edittext_pincode.error = "Invalid Pincode"
                        }
                    })
            }
        }
        httpHandler.start()
    }

    /**
     * Sends updateAddress through the same handler and observer pattern. On success the returned
     * address replaces the field, the flag becomes true, the address is stored and the screen
     * closes with the result. On failure the message is shown, the flag becomes false and the
     * screen stays open for another try.
     */
    private fun initUpdateAddressWebServiceCall(pincode: String?) {
        val activity = this
        val httpHandler = object : SugarHttpHandler(activity) {
            override fun execute() {
                val handler = this
                activity.addressViewModel.updateAddress(pincode)?.observe(
                    activity,
                    object : SugarBlockingUiNetworkObserver<CreateAddressReponse, RefreshTokenMainRespone>(
                        activity, handler
                    ) {
                        override fun responseIsOkWithSuccessFromSugarServer(reponse: CreateAddressReponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(reponse)
                            onAddressSaved(reponse?.resbody)
                            AnalyticsTracker.logAddressSaved(activity)
                            val snackbar = Snackbar
                                .make(
                                    button_save,
                                    reponse?.message.toString(),
                                    Snackbar.LENGTH_LONG
                                )
                            snackbar.show()
                            activity.addressAddedSuccessfully = true
                            activity.address = reponse?.resbody

                            // A default address goes to saveAddress and any other to
                            // saveCheckOutAddress. Coming from the cart also stores it as the
                            // checkout address, so a default address from the cart is saved both
                            // ways and a non-default one is saved twice as checkout.
                            val isDefault = reponse?.resbody?.default == true
                            if (isDefault)
                                SugarPreferences.saveAddress(
                                    activity,
                                    activity.address!!
                                )
                            else
                                SugarPreferences
                                    .saveCheckOutAddress(activity, activity.address!!)


                            if (activity.fromCart == true) {
                                SugarPreferences
                                    .saveCheckOutAddress(activity, activity.address!!)
                            }


                            // Closing here passes true, so the caller gets the server's address
                            // together with the success flag.
                            setResultAndFinish(activity.addressAddedSuccessfully)
                        }

                        override fun responseIsOkWithFailFromSugarServer(reponse: CreateAddressReponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            val snackbar = Snackbar
                                .make(
                                    button_save,
                                    reponse?.message.toString(),
                                    Snackbar.LENGTH_LONG
                                )
                            snackbar.show()
                            activity.addressAddedSuccessfully = false
                        }
                    })
            }
        }
        httpHandler.start()
    }

    private fun onAddressSaved(address: Address?) {}

    companion object;

    /**
     * Back returns RESULT_OK with the current flag and address rather than a canceled result, so
     * the caller always receives both extras.
     */
    override fun onBackPressed() {
        setResultAndFinish(addressAddedSuccessfully)
    }

    /**
     * Checks first name, last name, phone, address line one, address line two and pincode in that
     * order. It stops at the first one that is blank after trimming, so only one error shows per
     * tap, and whitespace-only input counts as blank.
     */
    private fun validateInputs(): Boolean {
        if (update_first_name.text?.trim().isNullOrEmpty()) {
            textinput_update_first_name.error =
                resources.getString(R.string.title_first_name_is_empty_error)
            return false
        }
        if (update_last_name.text?.trim().isNullOrEmpty()) {
            textinput_update_last_name.error =
                resources.getString(R.string.title_last_name_is_empty_error)
            return false
        }
        if (update_phone_number.text?.trim().isNullOrEmpty()) {
            textinput_update_phone_number.error =
                resources.getString(R.string.title_phone_number_is_empty_error)
            return false
        }
        if (edittext_address1.text?.trim().isNullOrEmpty()) {
            textinput_update_address_line_one.error =
                resources.getString(R.string.title_address_is_empty_error)
            return false
        }
        if (edittext_address2.text?.trim().isNullOrEmpty()) {
            textinput_update_address_line_two.error =
                resources.getString(R.string.title_address_is_empty_error)
            return false
        }
        if (edittext_pincode.text?.trim().isNullOrEmpty()) {
            textinput_update_pincode.error =
                resources.getString(R.string.title_pincode_is_empty_error)
            return false
        }
        return true
    }

    /**
     * Home sets the result and finishes. The method returns false for every item, home included,
     * so other handlers still see the selection.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResultAndFinish(addressAddedSuccessfully)
            }
        }
        return false
    }

    /**
     * Each exit from this screen comes through here with RESULT_OK. The address extra is the
     * server's copy from a successful save, or null if no save happened.
     */
    private fun setResultAndFinish(addressAddedSuccessfully: Boolean?) {
        val intent = Intent()
        intent.putExtra(Constants.Intent.Is_Address_Added_Successfully, addressAddedSuccessfully)
        intent.putExtra(Constants.Intent.address, address)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Save needs both the binding Validator and validateInputs to pass; then the pincode lookup
     * runs, and the update is sent only from that lookup's success callback.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.button_save -> {
                val isValid = validator?.validate()
                if (isValid == true)
                    if (validateInputs()) {
                        initGetPinCodeDetailWebServiceCall(edittext_pincode.text?.toString())
                    }
            }


        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For request code 999, a granted first result leads to a location fix if location
        // services are on, or to LocationHelper's dialog otherwise. A denial or an empty result
        // array shows a toast.
        if (requestCode == 999) {
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (LocationHelper.isLocationEnabled(this)) {
                    requestCurrentLocation()
                } else {
                    LocationHelper.showLocationDialog(this)
                }
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.location_permission_not_granted), Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Requests high-accuracy updates and removes the callback on the first result, so it acts as a
     * one-shot fix. It returns silently when neither fine nor coarse location permission is held.
     */
    private fun requestCurrentLocation() {
        val fusedLocationClient: FusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(this)
        var locationRequest = LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    fusedLocationClient.removeLocationUpdates(this)
                    // Reverse-geocodes the fix to at most one address. Its first line fills
                    // address line two, and a non-null postal code fills the pincode, which fires
                    // the text watcher before fetchPincodeIfChanged runs. A null location or an
                    // empty list changes nothing, and a geocoder IOException is ignored.
                    val location = locationResult.lastLocation
                    try {
                        val geocoder = Geocoder(this@UpdateAddrssActivity, Locale.getDefault())
                        val addresses =
                            location?.let {
                                geocoder.getFromLocation(
                                    it.latitude,
                                    it.longitude, 1
                                )
                            }
                        if (addresses != null) {
                            if (addresses.size > 0) {
                                val address = addresses[0]
                                for (i in 0 until address.maxAddressLineIndex) {
                                    address.getAddressLine(i)
                                }
                                val city = address.locality
                                val pincode = address.postalCode
                                val country = address.countryName
                                edittext_address2.setText(address.getAddressLine(0))
                                val strAdd = address.getAddressLine(0)
                                if (address.postalCode != null) {
                                    edittext_pincode.setText(address.postalCode)
                                    fetchPincodeIfChanged()
                                }
                            }
                        }
                    } catch (e: IOException) {
                    }
                }
            },
            Looper.myLooper()
        )
    }

    override fun onStart() {
        super.onStart()
        // Reports a screen view to the analytics SDK each time the activity starts.
        WebEngage.get().analytics().screenNavigated("Update Address Screen")

    }

    /**
     * Handles request code 22 from Places Autocomplete. On OK the place name, a comma and its
     * address fill address line two, so name "Block A" and address "Main Rd" give "Block A,Main
     * Rd". The place coordinates are then reverse-geocoded, and a postal code fills the pincode
     * and starts the lookup. Any exception, such as missing data or coordinates, is caught and
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 22) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    val address = place.address
                    val sublocality = place.name
                    if (sublocality != null)
                        edittext_address2.setText(sublocality + "," + address)
                    else
                        edittext_address2.setText(address)
                    val geocoder = Geocoder(this, Locale.getDefault())
                    val addresses =
                        geocoder.getFromLocation(
                            place.latLng!!.latitude,
                            place.latLng!!.longitude,
                            1
                        )
                    if (addresses != null) {
                        if (addresses.size > 0) {
                            val address = addresses[0]
                            if (address.postalCode != null) {
                                edittext_pincode.setText(address.postalCode)
                                fetchPincodeIfChanged()
                            }
                        }
                    }
                } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                    // An autocomplete error shows its status message in a toast.
                    val status = Autocomplete.getStatusFromIntent(data!!)
                    Toast.makeText(this, "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG)
                        .show()
                }
            } catch (e: java.lang.Exception) {

            }
        }
    }
}
