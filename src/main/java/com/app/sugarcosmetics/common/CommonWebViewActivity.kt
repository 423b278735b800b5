/*
 * Shows a web page named by a Menu intent extra in a WebView, with a toolbar title and a progress
 * bar. onCreate reads the Menu, puts its title in the toolbar, starts loading its url, then
 * applies the WebView settings and installs a chrome client that drives the progress bar. The back
 * key steps back through the WebView history before leaving, and the toolbar up button finishes
 * the activity.
 */
package com.app.sugarcosmetics.common

import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu

class CommonWebViewActivity : AppCompatActivity() {
    companion object;

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed only when there is history; otherwise default handling closes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.webView1).canGoBack()) {
            findViewById<WebView>(R.id.webView1).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so each selection counts as handled even when it is not
        // home.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_web_view)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The built-in title is hidden because the toolbar_title TextView shows the menu title.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        if (intent != null) {
            val menu = intent.getParcelableExtra<Menu>(Constants.Intent.menu)
            // Without a Menu or a url nothing is loaded; a Menu with only a title still sets the
            // title.
            if (menu != null) {
                val url = menu.url
                findViewById<TextView>(R.id.toolbar_title).text = menu.title
                if (url != null) {
                    loadPage(url)
                }
            }
        }
        configureWebView()
        setupChromeClient()
    }

    fun configureWebView() {
        findViewById<WebView>(R.id.webView1).settings.javaScriptEnabled = true
        // Together with useWideViewPort, the page is laid out at its own viewport width and zoomed
        // out to fit the screen.
        findViewById<WebView>(R.id.webView1).settings.loadWithOverviewMode = true
        findViewById<WebView>(R.id.webView1).settings.useWideViewPort = true
        findViewById<WebView>(R.id.webView1).settings.domStorageEnabled = true
    }

    fun loadPage(url: String) {
        findViewById<WebView>(R.id.webView1).loadUrl(url)
    }

    fun setupChromeClient() {
        findViewById<WebView>(R.id.webView1).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                findViewById<ProgressBar>(R.id.progressBar).progress = newProgress
                // Shows the bar again when a new load starts after an earlier one hid it; for
                // example, 100 hides it and a later 10 shows it.
                if (newProgress < 100 && findViewById<ProgressBar>(R.id.progressBar).visibility == ProgressBar.GONE) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = ProgressBar.VISIBLE
                }
                // At 100 the load is complete, so the bar is hidden until the next page starts.
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = ProgressBar.GONE
                }
            }
        }
    }

}
