/*
 * Shows a stores web page and connects the page's geolocation prompt to the Android location
 * permission. onCreate takes the url and title from the Menu extra first and from the plain extras
 * otherwise, with the title falling back to a string resource. It turns on JavaScript, DOM storage
 * and geolocation, then loads the url after passing it through ApiServiceProvider.toApiHost. When
 * the page asks for location and the permission is missing, the origin and callback are held in
 * two fields until onRequestPermissionsResult answers them, and that hand-off joins the two
 * halves.
 */
package com.app.sugarcosmetics

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.network.ApiServiceProvider
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.sugar_customs.SugarActivity

/**
 * The store locator: the stores page (the Menu extra's url, else the "url" and "title" extras that
 * the link router sends, on the API host) in a web view that may ask for the device location, so the page can list
 * the stores nearby once the user grants it.
 */
class StoreLocatorActivity : SugarActivity() {

    /**
     * The origin and callback of the single geolocation prompt waiting on the system dialog; a
     * newer prompt overwrites them.
     */
    private var pendingOrigin: String? = null
    private var pendingCallback: GeolocationPermissions.Callback? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_web_view)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val menu = intent.getParcelableExtra<Menu>(Constants.Intent.menu)
        val url = menu?.url ?: intent.getStringExtra("url")
        findViewById<TextView>(R.id.toolbar_title).text =
            menu?.title ?: intent.getStringExtra("title") ?: getString(R.string.title_store_locator)

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setGeolocationEnabled(true)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar.visibility = View.GONE
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                if (hasLocationPermission()) {
                    // Passing retain as false limits the grant to this prompt, so each later
                    // prompt is checked again and answered the same way.
                    callback?.invoke(origin, true, false)
                } else {
                    pendingOrigin = origin
                    pendingCallback = callback
                    ActivityCompat.requestPermissions(
                        this@StoreLocatorActivity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_REQUEST
                    )
                }
            }
        }
        // With no url nothing loads and onPageFinished never runs, so the progress bar is hidden
        // here instead.
        if (!url.isNullOrEmpty()) webView.loadUrl(ApiServiceProvider.toApiHost(url)) else progressBar.visibility = View.GONE
    }

    private fun hasLocationPermission() = ContextCompat.checkSelfPermission(
        this, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_REQUEST) {
            // The answer re-checks the current permission instead of reading grantResults, so an
            // empty result counts as denied unless the permission is held. Clearing the callback
            // stops a later result carrying the same code from answering a prompt twice.
            pendingCallback?.invoke(pendingOrigin, hasLocationPermission(), false)
            pendingCallback = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Lets onRequestPermissionsResult pick out the answer to this location request from any
         * other permission result.
         */
        private const val LOCATION_REQUEST = 11
    }
}
