/*
 * Reads the active network from ConnectivityManager to tell whether it is connected, and
 * classifies connection types by speed.
 */
package app.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

object NetworkHelper {


    /**
     * Wi-Fi is always fast. Mobile is fast only for the listed subtypes. Example: TYPE_MOBILE with
     * NETWORK_TYPE_EDGE falls to else, giving false; any other network type is also false.
     */
    fun isFastNetworkType(networkType: Int, networkSubtype: Int): Boolean {
        return when (networkType) {
            ConnectivityManager.TYPE_WIFI -> true
            ConnectivityManager.TYPE_MOBILE -> when (networkSubtype) {
                TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_0 -> true
                else -> false
            }
            else -> false
        }
    }

    

    /**
     * Returns null when there is no active network.
     */
    public fun getActiveNetworkInfo2(context: Context): NetworkInfo?{
        val activeNetwork = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return activeNetwork.activeNetworkInfo
    }

    public fun isConnected(context: Context): Boolean {

        val info = getActiveNetworkInfo2(context)
        // False both when there is no active network and when one exists but is not connected.
        return info != null && info.isConnected
    }
}
