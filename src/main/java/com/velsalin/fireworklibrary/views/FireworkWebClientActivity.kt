/*
 * Shows a full-screen, title-less web page for the URL in the intent's "action_url" extra, and
 * finishes at once when that extra is absent. onCreate builds the WebView with JavaScript and DOM
 * storage enabled and gives it a MyWebViewClient that holds the activity's progress bar, so the
 * client's page callbacks show and hide that bar as loading starts and ends.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.velsalin.fireworklibrary.R

/**
 * Activity that opens the URL passed in the "action_url" extra in a WebView.
 */
class FireworkWebClientActivity : AppCompatActivity() {
    /**
     * Looked up only when the extra exists; it stays null otherwise, and the client's safe calls
     * then do nothing.
     */
    private var progressBar: ProgressBar? = null

    /**
     * Callback to close the WebView activity on Tap on Back Button.
     * @param v (View): Ref to back button
     */
    fun onBackPressed(v: View) {
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("action_url")) {
            // Both window calls must come before setContentView, since Android rejects a window
            // feature requested after content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

            // A null extra value becomes empty, which skips loadUrl below and leaves the WebView
            // blank.
            val actionUrl = intent.getStringExtra("action_url") ?: ""

            setContentView(R.layout.fw_activity_web_client)

            progressBar = findViewById(R.id.loading)

            val webview: WebView = findViewById(R.id.webview)!!
            webview.settings.javaScriptEnabled = true
            webview.settings.domStorageEnabled = true

            webview.webViewClient = MyWebViewClient(progressBar)

            if (actionUrl.isNotEmpty()) {
                webview.loadUrl(actionUrl)
            }
        } else {
            this.finish()
        }
        // This runs on both branches, and the safe call skips the listener when the back view is
        // not found.
        findViewById<View>(R.id.back)?.setOnClickListener { this.finish() }
    }

    class MyWebViewClient(progressBar: ProgressBar?) : WebViewClient() {
        private var progressBar: ProgressBar? = null

        init {
            this.progressBar = progressBar
        }
        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            progressBar?.visibility = View.GONE

        }
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progressBar?.visibility = View.GONE

        }

        /**
         * Runs on every page start, so navigating inside the WebView shows the bar again until the
         * commit or finish callback above hides it.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar?.visibility = View.VISIBLE
        }
    }
}
