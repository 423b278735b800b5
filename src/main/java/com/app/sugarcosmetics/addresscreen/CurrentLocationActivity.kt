/*
 * Looks up the device's last known position, turns it into an address with the platform Geocoder,
 * and opens the address form with it, or with nothing when the user picks enter manually. onCreate
 * wires both click targets and calls locate. locate first checks that a location permission is
 * held and that location services are on. A permission request comes back through
 * onRequestPermissionsResult, which runs locate again. showAddress stores the match in
 * foundAddress and fills the screen, and openAddressForm later reads that field. The form is
 * opened for a result, and its OK answer is passed up unchanged before this screen closes.
 */
package com.app.sugarcosmetics.addresscreen

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.device.LocationHelper
import app.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import java.io.IOException
import java.util.Locale

/**
 * The first step of adding an address: the device's position is looked up and turned into an
 * address line and pincode, which the address form (AddressActivity) opens with; "enter
 * manually" opens the form empty. The form's result is handed back to the screen that opened
 * this one, with the extras it passed (proceed to payment, loot, user) going on to the form.
 */
class CurrentLocationActivity : SugarActivity(), View.OnClickListener {

    /** Told of the location screen by the address lists that open it. */
    interface LocationListener

    /**
     * The listener goes into the companion's locationListener, so one value is shared by every
     * instance of this screen.
     */
    fun setLocationListener(listener: LocationListener?) {
        locationListener = listener
    }

    /**
     * Null until showAddress finds a match. While it is null, the current-location button opens
     * the form empty, exactly like enter manually.
     */
    private var foundAddress: Address? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_current_location)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Button>(R.id.button_use_current_location).setOnClickListener(this)
        findViewById<TextView>(R.id.textview_enter_manually).setOnClickListener(this)
        // Runs on each create. Without a permission it only sends the request, and the lookup
        // resumes in onRequestPermissionsResult.
        locate()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_use_current_location -> openAddressForm(foundAddress)
            R.id.textview_enter_manually -> openAddressForm(null)
        }
    }

    /**
     * Either grant is enough: with only coarse location allowed, the lookup still goes on.
     */
    private fun hasPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun locate() {
        if (!hasPermission()) {
            // Asks for both levels under LOCATION_PERMISSION_REQUEST. After a denial hasPermission
            // stays false, so onRequestPermissionsResult does not call locate again and no request
            // loop starts.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                LOCATION_PERMISSION_REQUEST
            )
            return
        }
        // With location services off, the dialog is shown and this lookup stops.
        if (!LocationHelper.isLocationEnabled(this)) {
            LocationHelper.showLocationDialog(this)
            return
        }
        // The phone's last known position: the GPS fix, else the network's.
        val locations = getSystemService(LocationManager::class.java)
        (locations.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: locations.getLastKnownLocation(LocationManager.NETWORK_PROVIDER))?.let { showAddress(it) }
    }

    private fun showAddress(location: Location) {
        // An IOException from the geocoder is caught and ignored, which leaves the text and the
        // button as they were.
        try {
            // At most one result is asked for. A null or empty list returns early and changes
            // nothing on screen.
            val found = Geocoder(this, Locale.getDefault())
                .getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull() ?: return
            // Only the first address line is used, and it goes into address2. No address1 is given
            // here.
            foundAddress = Address(
                address2 = found.getAddressLine(0),
                city = found.locality,
                province = found.adminArea,
                zip = found.postalCode,
                country = found.countryName
            )
            findViewById<TextView>(R.id.textview_current_address).text = found.getAddressLine(0)
            findViewById<Button>(R.id.button_use_current_location).isEnabled = true
        } catch (e: IOException) {
        }
    }

    private fun openAddressForm(address: Address?) {
        // Starts from the extras this screen was opened with, so whatever the caller passed goes
        // on to the form. The address is added under Constants.Bundle.addressList only when one
        // was found.
        val bundle = intent.extras ?: Bundle()
        address?.let { bundle.putParcelable(Constants.Bundle.addressList, it) }
        Navigator.openAddressForResultWithExtras(this, ADDRESS_FORM_REQUEST, bundle)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST && hasPermission()) locate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled form leaves this screen open so the user can try again. An OK result is
        // returned to the caller with the form's own data.
        if (requestCode == ADDRESS_FORM_REQUEST && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow closes the screen without setting a result.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val LOCATION_PERMISSION_REQUEST = 999
        private const val ADDRESS_FORM_REQUEST = 21
        var locationListener: LocationListener? = null
    }
}
