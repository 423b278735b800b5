/*
 * Collects a shipping address in a data-bound form and saves it through a chain of server calls.
 * Typing a sixth pincode digit starts a lookup that fills city and state. Pressing save validates
 * the form, checks the pincode again, and only then creates the address. When creation succeeds,
 * the returned address is stored in address, and navigateNext picks the next step from the launch
 * intent: a serviceability check before payment, the loot status screen, or returning the address
 * to the caller. The current location and place autocomplete results can also fill the address
 * line and pincode through the platform Geocoder.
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
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.address3.AddressFormViewModel
import app.databinding.ActivityAddressBinding
import app.device.LocationHelper
import app.pincode.PincodeViewModel
import app.session.SugarPreferences
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.MinuteLoot.MinuteLootStatusActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.textfield.TextInputEditText
import com.webengage.sdk.android.WebEngage
import kotlinx.android.synthetic.main.activity_address.*
import java.io.IOException
import java.util.Locale

/**
 * Listens for clicks on the save button. The HTTP handlers and observers in this package receive
 * this activity and read or write address, validator and the two view models.
 */
class AddressActivity : SugarActivity(), View.OnClickListener {
    /**
     * Null until onCreate inflates the layout. setupViews passes it to the validator, so
     * setupViews must run after setContentView.
     */
    private var binding: ActivityAddressBinding? = null
    /**
     * Null until a create-address response arrives, when CreateAddressObserver sets it to true or
     * false. Every exit through finishWithResult sends it back as Is_Address_Added_Successfully.
     */
    private var addressAddedSuccessfully: Boolean? = null
    /**
     * Built in setupViews from the binding. It is checked when save is pressed and again by
     * PinCodeDetailObserver before the address is created.
     */
    var validator: Validator? = null
    /**
     * The address returned by the server. CreateAddressObserver sets it, and navigateNext,
     * finishWithResult and ServiceabilityObserver save it or pass it on.
     */
    internal var address : Address? = null
    /**
     * Bound to the layout in onCreate, so the form fields and this view model's LiveData such as
     * addressLine1 and district stay in step. It also makes the create and pincode-detail
     * requests.
     */
    val addressViewModel: AddressFormViewModel by lazy {
        ViewModelProvider(this)[AddressFormViewModel::class.java]
    }

    /**
     * Used only for the serviceability request in ServiceabilityHttpHandler.
     */
    val pincodeViewModel: PincodeViewModel by lazy {
        ViewModelProvider(this)[PincodeViewModel::class.java]
    }

    private var isPinCodeVerified: Boolean? = false
    var lastPincode: String = ""

    /**
     * The order matters here. The binding must exist before populateFromIntent writes into the
     * view model and sets the toolbar title, and before setupViews builds the validator from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_address)
        binding?.viewModel = addressViewModel
        binding?.lifecycleOwner = this

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        populateFromIntent()
        setupViews()
    }
    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from another screen records the navigation again.
        WebEngage.get().analytics().screenNavigated("Add Address Screen")

    }
    /**
     * Called when address successfully saved
     */
    fun onAddressSaved(address: Address?) {
    }
    /**
     * Does nothing for a null address. A default address is saved both as the stored address and
     * as the checkout address; any other address is saved only as the checkout address. It then
     * returns the address as a RESULT_OK result and finishes.
     */
    private fun saveAddressAndFinish(address: Address?) {
        if (address!=null) {
            if (address.default == true) {
                SugarPreferences.saveAddress(this, address)
                SugarPreferences.saveCheckOutAddress(this, address)
            }else{
                SugarPreferences.saveCheckOutAddress(this, address)
            }

            val data = Intent()
            data.putExtra(Constants.Intent.address, address)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }


    /**
     * Called after a successful create. A true proceed_To_Payment extra is checked before isLoot,
     * so when both are set the user goes to the serviceability check, not the loot screen. With
     * isLoot set and a null address, nothing happens and the screen stays open.
     */
    fun navigateNext() {
        val bundle = intent.extras
        if (bundle?.getBoolean(Constants.Bundle.proceed_To_Payment) == true) {
            checkServiceability()
        } else if (intent.hasExtra(Constants.Intent.isLoot) && intent.getBooleanExtra(Constants.Intent.isLoot,false)){
        val intent = Intent(this, MinuteLootStatusActivity::class.java)
        intent.putExtra(Constants.Intent.lootContentType, "6")
        if (address!=null) {
            if (address?.default == true) {
                SugarPreferences.saveAddress(this, address!!)
                SugarPreferences.saveCheckOutAddress(this, address!!)
            } else {
                SugarPreferences.saveCheckOutAddress(this, address!!)
            }
            startActivity(intent)
           this.finish()
        }
    } else {
            finishWithResult(addressAddedSuccessfully)
        }
    }


    private fun setupViews() {
        validator = Validator(binding)
        binding?.buttonSave?.setOnClickListener(this)

        // Set a TextWatcher to listen for changes in the EditText
        val editTextPincode: TextInputEditText = findViewById(R.id.edittext_pincode)
        // Starts a detail lookup each time the text is exactly six characters long. Typing the
        // sixth digit starts it, a seventh digit doesn't, and deleting back to six starts it
        // again. setText calls from location or autocomplete also pass through this watcher, so
        // filling in a six-digit pincode starts a lookup as well.
        editTextPincode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Check if the input length is 6
                if (s?.length == 6) {
                    getPincode(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // No action needed here
            }
        })
        val pincodeField: TextInputEditText = findViewById(R.id.edittext_pincode)
    }

    /**
     * Uses district as the pincode; populateFromIntent fills district from the zip of the incoming
     * address. A null district sends no request.
     */
    fun checkServiceability() {
        val pinCode = addressViewModel.district.value?.toLong()
        pinCode?.let { ServiceabilityHttpHandler(this, it).start() }
    }

    fun getPincode(pincode: String) {
        GetPincodeHttpHandler(this, pincode).start()
    }



    /**
     * Starts the create request. CreateAddressObserver handles the response and then calls
     * navigateNext.
     */
    fun sendCreateAddress(jsonObject: String) {
        CreateAddressHttpHandler(this,jsonObject).start()
    }
    /**
     * An incoming address with a non-empty address2 sets the title to "Add New Address" and copies
     * that address2 into addressLine1. Its zip, when non-empty, goes into district. With no
     * incoming address, the title is "Add Address" and nothing is prefilled.
     */
    private fun populateFromIntent() {
        val loginResponse = SugarPreferences.getUserObject(this)

        val addressToBeUpdated = intent.extras?.getParcelable<Address>(Constants.Bundle.addressList)
        if(loginResponse != null){
            loginResponse.firstName
            loginResponse.lastName
            loginResponse.phoneNumber
        }
        val value = addressToBeUpdated?.address2
        if(!value.isNullOrEmpty()){
            toolbar_title.text = "Add New Address"
            addressViewModel.addressLine1.value = addressToBeUpdated?.address2

        }  else {
            toolbar_title.text = "Add Address"
        }
        val district = addressToBeUpdated?.zip
        if(!district.isNullOrEmpty()){
            addressViewModel.district.value = addressToBeUpdated?.zip

        }
    }

    /**
     * Checks first name, last name, phone, both address lines and pincode in that order, trimming
     * each one so a field of only spaces counts as empty. It stops at the first empty field, so
     * only one error shows per attempt. The pincode error is set on the EditText itself rather
     * than on its input layout.
     */
    private fun validateFields(): Boolean {
        val firstname = editext_first_name.text?.trim()
        if (firstname.isNullOrEmpty()) {
            textinput_first_name.error = resources.getString(R.string.title_first_name_is_empty_error)
            return false
        }
        val lastname = editext_last_name.text?.trim()
        if (lastname.isNullOrEmpty()) {
            textinput_last_name.error = resources.getString(R.string.title_last_name_is_empty_error)
            return false
        }

        val phoneNumberr = edittext_phone_number.text?.trim()
        if (phoneNumberr.isNullOrEmpty()) {
            textinput_phone_number.error = resources.getString(R.string.title_phone_number_is_empty_error)
            return false
        }

        val addressLine1 = edittext_address1.text?.trim()
        if (addressLine1.isNullOrEmpty()) {
            textinput_address_line_one.error = resources.getString(R.string.title_address_is_empty_error)
            return false
        }

        val addressLine2 = edittext_address2.text?.trim()
        if (addressLine2.isNullOrEmpty()) {
            textinput_address_line_two.error = resources.getString(R.string.title_address_is_empty_error)
            return false
        }


        val addressPincode = edittext_pincode.text?.trim()
        if (addressPincode.isNullOrEmpty()) {
            edittext_pincode.error = resources.getString(R.string.title_pincode_is_empty_error)
            return false
        }

        return true
    }
    /**
     * Puts the success flag and the address into the result, then calls saveAddressAndFinish,
     * which stores a non-null address according to its default flag. Back, the home button and the
     * route that is neither payment nor loot all end here.
     */
    private fun finishWithResult(isAddressAddedSuccessfully: Boolean?) {
        val data = Intent()
        data.putExtra(Constants.Intent.Is_Address_Added_Successfully, isAddressAddedSuccessfully)
        data.putExtra(Constants.Intent.address, address)
        saveAddressAndFinish(address)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * The home arrow leaves through finishWithResult; every item still returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finishWithResult(addressAddedSuccessfully)
            }
            else -> return false
        }
        return false
    }

    override fun onClick(clickedView: View?) {
        when (clickedView?.id) {
            R.id.button_save -> {
                // The checks short-circuit in this order, so validateFields runs only after the
                // binding's validator passes and address line two has text. When all three pass,
                // it starts a pincode check rather than creating the address directly.
                if(validator?.validate() == true && isAddressLineTwoFilled() && validateFields()){
                    requestPinCodeDetail(edittext_pincode.text.toString())
                }
            }
        }
    }

    /**
     * Called by CreateAddressObserver: true on success, false on a failed response.
     */
    fun setAddressAddedSuccessfully(isAddedSuccessfully: Boolean?) {
        this.addressAddedSuccessfully = isAddedSuccessfully
    }
    fun requestCurrentLocation() {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        val locationRequest = LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        // Returns without a request only when neither fine nor coarse location is granted; either
        // permission is enough to continue.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
               != PackageManager.PERMISSION_GRANTED)
           &&
            (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
        ) {
            return
        }
        // Only the first update is geocoded; updates are removed once it arrives. Looper.myLooper()
        // delivers the callbacks on the calling thread.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    fusedLocationProviderClient.removeLocationUpdates(this)

                    val location = locationResult.lastLocation
                    try {
                        val geocoder = Geocoder(this@AddressActivity, Locale.getDefault())
                        // Reverse-geocodes to at most one match. With no location, addresses stays
                        // null and nothing is filled.
                        val addresses = location?.latitude?.let {
                            location.longitude.let { it1 ->
                                geocoder.getFromLocation(
                                    it, it1, 1)
                            }
                        }
                        if (addresses != null && addresses.isNotEmpty()) {
                            val address = addresses[0] // Get the first address

                            val maxIndex = address.maxAddressLineIndex
                            for (i in 0 until maxIndex) {
                                val addressLine = address.getAddressLine(i)
                            }
                            val city = address.locality
                            val zipCode = address.postalCode
                            val country = address.countryName
                            // The first address line goes into address line two. The pincode field
                            // is set only when a postal code is known, and a six-digit value then
                            // also starts the pincode watcher.
                            findViewById<TextInputEditText>(R.id.edittext_address2).setText(address.getAddressLine(0))
                            val postalCode = address.getAddressLine(0)
                            if (address.postalCode != null) {
                                findViewById<TextInputEditText>(R.id.edittext_pincode).setText(address.postalCode)
                            }
                        }
                    } catch (e: IOException) {
                    }


                }
            }, Looper.myLooper())
    }
    /**
     * Only zero length counts as empty. Text of only spaces counts as filled, and null text
     * returns true.
     */
    fun isAddressLineTwoFilled():Boolean {
        val zipCode :Editable? = edittext_address2.text
        if (zipCode?.length == 0) {
            return false
        }
        return true
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 999 is handled. If the first permission is granted, location is
        // requested when location services are on; otherwise the helper's dialog is shown. A
        // denial shows a toast.
        if (requestCode == 999) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (LocationHelper.isLocationEnabled(this)) {
                    requestCurrentLocation()
                } else {
                    LocationHelper.showLocationDialog(this)
                }
            } else {
                Toast.makeText(this, getString(R.string.location_permission_not_granted), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The second pincode lookup, made on save. PinCodeDetailObserver creates the address only if
     * this lookup succeeds.
     */
    fun requestPinCodeDetail(pincode: String) {
        PinCodeDetailHttpHandler(this,pincode).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result of request code 22 is read as a Places Autocomplete result. Any exception
        // leaves the fields as they already are.
        if (requestCode == 22) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    val address = place.address // Formatted address
                    val name = place.name

                    if (name != null) {
                        // For example, a place named "City Mall" at "12 Ring Road" gives "City
                        // Mall,12 Ring Road", with no space after the comma.
                        findViewById<TextInputEditText>(R.id.edittext_address2).setText(name +","+address)
                    }else {
                        findViewById<TextInputEditText>(R.id.edittext_address2).setText(address)
                    }
                    // The place's coordinates are reverse-geocoded only to get a postal code for
                    // the pincode field.
                    val geocoder = Geocoder(this, Locale.getDefault())
                    try {
                        val addresses = geocoder.getFromLocation(place.latLng!!.latitude, place.latLng!!.longitude, 1)
                        if (addresses != null && addresses.isNotEmpty()) {
                            val address = addresses[0]
                            if (address.postalCode != null) {
                                findViewById<TextInputEditText>(R.id.edittext_pincode).setText(address.postalCode)
                            }
                        }
                    } catch (e: IOException) {
                    }
                } catch (e: Exception) {

                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                try {
                    // Shows the Places status message when autocomplete returns an error.
                    val status = Autocomplete.getStatusFromIntent(data!!)
                    Toast.makeText(this, "Error: " + status.statusMessage, Toast.LENGTH_LONG).show();
                } catch (e: Exception) {

                }
            }
        }
    }

    override fun onBackPressed() {
        // Back also leaves through finishWithResult.
        finishWithResult(addressAddedSuccessfully)
    }

    companion object

}
