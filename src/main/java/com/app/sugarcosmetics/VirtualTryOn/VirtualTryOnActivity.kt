package com.app.sugarcosmetics.VirtualTryOn

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants

/**
 * The web try-on: shows the try-on page of the link it is given (the landing's link with the
 * customer or device id, or a "VTO" link of the shop's in./qa. site) once the camera may be used;
 * a link to any other host is not loaded, and only those hosts get the camera. Each refusal of
 * the camera or the storage permission is counted in the "permissions" preferences that the
 * landing reads.
 */
class VirtualTryOnActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virtual_try_on)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "3D Virtual Try-On"

        webView = findViewById(R.id.webview_vto)
        webView.settings.javaScriptEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                if (hasPermission(Manifest.permission.CAMERA) && isTryOnHost(request.origin)) request.grant(request.resources) else request.deny()
            }
        }

        if (hasPermission(Manifest.permission.CAMERA) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            loadTryOn()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSION_REQUEST
            )
        }
    }

    /** The landing hands the link in the bundle; a link opened from outside comes as the intent's data. */
    fun getTryOnLink(): String? =
        intent.getStringExtra(Constants.Bundle.VTO_LINK) ?: intent.dataString

    private fun loadTryOn() {
        getTryOnLink()?.takeIf { isTryOnHost(Uri.parse(it)) }?.let { webView.loadUrl(it) }
    }

    private fun isTryOnHost(uri: Uri): Boolean =
        uri.host in setOf(Uri.parse(getString(R.string.vto_iframe_link_customer_id)).host, "in.shop.example", "qa.shop.example")

    private fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSION_REQUEST) return
        val preferences = getSharedPreferences("permissions", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        var cameraGranted = false
        permissions.forEachIndexed { i, permission ->
            val granted = grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
            val key = when (permission) {
                Manifest.permission.CAMERA -> "camera".also { cameraGranted = granted }
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> "storage"
                else -> null
            }
            if (key != null && !granted) editor.putInt(key, preferences.getInt(key, 0) + 1)
        }
        editor.apply()
        if (cameraGranted) {
            loadTryOn()
        } else {
            Toast.makeText(this, R.string.vto_permission_denied, Toast.LENGTH_SHORT).show()
            finish()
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
        private const val PERMISSION_REQUEST = 7
    }
}
