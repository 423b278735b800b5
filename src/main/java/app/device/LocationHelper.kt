/*
 * Reports whether device location is on, and shows a dialog that sends the user to the system
 * location settings.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.appcompat.app.AlertDialog
import com.app.sugarcosmetics.R

object LocationHelper {

    public fun isLocationEnabled(context: Context): Boolean {

        val locationManager: LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // True if either GPS or network location is enabled; false only when both are off.
        return (
                locationManager.isProviderEnabled(
                    LocationManager.GPS_PROVIDER
                ) || locationManager.isProviderEnabled(
                    LocationManager.NETWORK_PROVIDER)
                )
    }

    public fun showLocationDialog(context: Context){
        // The dialog cannot be dismissed with back or by tapping outside; its only button opens
        // the location settings screen.
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.enable_gps))
            .setMessage(context.getString(R.string.required_for_this_app))
            .setCancelable(false)
            .setPositiveButton(context.getString(R.string.enable_now)){_,_ ->
                context.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .show()
    }
}
