/*
 * Runs a subclass's execute() when the device has a usable network; when it has none, it shows a
 * NetworkHandlerFragment with a retry button in the given container. Only when a context and
 * containerViewId are both given and the device is offline at construction does the handler
 * observe the activity lifecycle, registering a connectivity receiver on ON_START and
 * unregistering it on ON_STOP. When the receiver sees a validated connection it posts true to a
 * LiveData bound to the activity, whose observer calls notifyInternetChange and so start again.
 * Without a context or container, start just runs execute.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import com.app.sugarcosmetics.utilities.NetworkHandlerFragment

import navigation.FragmentNavigator

/**
 * A non-null context must be an AppCompatActivity, because init casts it and the cast throws
 * otherwise.
 */
abstract class SugarHttpHandler(open val context: Context? = null, val containerViewId: Int? = null) :
    LifecycleObserver {
    /**
     * Set only when start goes on to call execute, and returned by getRetryVal; offline calls
     * leave it unchanged, so start(true) then getRetryVal() gives true.
     */
    private var retry: Boolean? = null
    private var networkHandlerFragment: NetworkHandlerFragment? = null
    fun setRetryVal(retry: Boolean?) {
        this.retryValue = retry
    }

    private var retryValue: Boolean? = null
    private var activity: AppCompatActivity? = null
    private var intentFilter: IntentFilter? = null
    private var networkChangeBroadcastReceiver: NetworkChangeBroadcastReceiver? = null
    private var liveData: MutableLiveData<Boolean>? = null

    /**
     * The offline check happens only here, so a handler built while online never watches for
     * connectivity changes, even if the device drops offline later.
     */
    init {
        if (context != null)
            activity = context as AppCompatActivity

        if (containerViewId != null && activity != null && !isConnected()) {
            intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            networkChangeBroadcastReceiver = NetworkChangeBroadcastReceiver()
            if (activity != null)
                activity!!.lifecycle?.addObserver(this@SugarHttpHandler)

            // observe ties delivery to the activity lifecycle, so a true posted while the activity
            // is stopped reaches notifyInternetChange only once it is started again.
            liveData = MutableLiveData<Boolean>().apply {
                observe(activity!!, object : Observer<Boolean> {
                    override fun onChanged(b: Boolean?) {
                        if (b != null && b) {
                            notifyInternetChange()
                        }
                    }
                })
            }
        }
    }

    abstract fun execute()

    /**
     * Calls to execute on one handler run one at a time, since start can be entered both from
     * retry clicks and from the connectivity LiveData.
     */
    @Synchronized
    private fun callExecute() {
        execute()
    }

    /**
     * On API 23 and above, any active Wi-Fi or cellular network counts as connected here, without
     * the VALIDATED capability that isConnected demands.
     */
    private fun checkForInternet(context: Context): Boolean {
        // get the connectivity manager service
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // if the android version is equal to M
        // or greater we need to use the
        // NetworkCapabilities to check what type of
        // network has the internet connection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Returns a Network object corresponding to
            // the currently active default data network.
            val network = connectivityManager.activeNetwork ?: return false

            // Representation of the capabilities of an active network.
            val activeNetwork =
                connectivityManager.getNetworkCapabilities(network) ?: return false

            return when {
                // Indicates this network uses a Wi-Fi transport,
                // or WiFi has network connectivity
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true

                // Indicates this network uses a Cellular transport. or
                // Cellular has network connectivity
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true

                // else return false
                else -> false
            }
        } else {
            // if the android version is below M
            @Suppress("DEPRECATION") val networkInfo =
                connectivityManager.activeNetworkInfo ?: return false
            @Suppress("DEPRECATION")
            return networkInfo.isConnected
        }
    }

    /**
     * Cellular and Wi-Fi count only with both the INTERNET and VALIDATED capabilities, so a
     * network the system has not confirmed reaches the internet gives false, while an Ethernet
     * transport counts at once; missing capabilities give false.
     */
    private fun isConnected(): Boolean {
        val connectivityManager =
            activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                if ((capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) && (capabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_VALIDATED
                    ))
                ) {
                    // For check internet over Mobile Data
                    return true
                }
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                if ((capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) && (capabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_VALIDATED
                    ))
                ) {
                    // For check internet over Wifi
                    return true
                }
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                //for check internet over Ethernet
                return true
            }

            return false
        } else {
            return false
        }


    }


    /**
     * Does nothing unless init created the receiver and filter, meaning the handler was built
     * offline with a container.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (activity != null && networkChangeBroadcastReceiver != null && intentFilter != null && activity != null) {
            activity!!.registerReceiver(networkChangeBroadcastReceiver, intentFilter)
        }
    }

    /**
     * Paired with onStart so the receiver is not left registered while the activity is stopped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        if (activity != null && networkChangeBroadcastReceiver != null && intentFilter != null && activity != null) {
            activity!!.unregisterReceiver(networkChangeBroadcastReceiver)
        }
    }

    /**
     * Called from the LiveData observer when connectivity returns; by default it restarts with no
     * retry flag.
     */
    open fun notifyInternetChange() {
        start()
    }

    /**
     * Runs only when start had an activity and container and the device was online, after execute
     * returns and the progress view is hidden.
     */
    open fun onPostExecute() {

    }

    /**
     * Runs only on the offline path of start, just before the retry fragment is added.
     */
    open fun onPreExecute() {

    }

    /**
     * With no activity or container, execute runs with no connectivity check. Otherwise an online
     * device runs execute and then hides the progress view, and an offline one shows the retry
     * fragment, whose click calls start() again with no retry flag.
     */
    fun start(retry: Boolean? = null) {
        if (activity == null || containerViewId == null) {
            this.retry = retry
            callExecute()
        } else {
            if (isConnected()) {
                this.retry = retry
                callExecute()
                if (containerViewId != null) {
                    // The container id's string serves as the fragment tag, matching the tag used
                    // by addFragment below.
                    FragmentNavigator.hideProgress(activity!!, containerViewId.toString())
                    onPostExecute()
                }
            } else {
                onPreExecute()
                // A later offline call finds the fragment already created and adds nothing, so
                // retry screens are not stacked.
                if (containerViewId != null && networkHandlerFragment == null) {
                    networkHandlerFragment = NetworkHandlerFragment.newInstance()
                        ?.apply {
                            setOnRetryClickListener(object :
                                NetworkHandlerFragment.OnRetryClickListener {
                                override fun onClick(view: View?) {
                                    start()
                                }
                            })
                        }
                    if (containerViewId != null) {
                        FragmentNavigator.addFragment(
                            activity!!,
                            containerViewId!!,
                            networkHandlerFragment,
                            containerViewId.toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * Reacts only once isConnected reports a validated connection; it then signals through
     * liveData rather than calling start, and unregisters itself. Removing the lifecycle observer
     * also keeps onStop from unregistering the receiver a second time.
     */
    inner class NetworkChangeBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "android.net.conn.CONNECTIVITY_CHANGE" -> {
                    if (isConnected() && networkChangeBroadcastReceiver != null && intentFilter != null) {
                        liveData?.value = true
                        activity?.unregisterReceiver(this)
                        activity?.lifecycle?.removeObserver(this@SugarHttpHandler)
                    }
                }
            }
        }
    }

    fun getRetryVal(): Boolean? {
        return retry
    }
}
