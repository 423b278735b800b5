package com.app.sugarcosmetics

import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.base.SugarWebViewClient
import app.network.ApiServiceProvider
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.webengage.sdk.android.WebEngage
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * Fetches the page with Jsoup off the main thread, then shows the fetched HTML in the WebView
 * instead of letting the WebView load the URL itself, unless the fetch fails.
 */
class SugarWebViewActivity : SugarActivity(), SugarWebViewClient.WebViewHandler {
    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("WebView Screen")
    }
    private val requestCode: Int = 100
   /**
    * The progress bar shown here is hidden only in onPageFinish, so it stays visible until the
    * WebView reports the page finished.
    */
   inner class PageLoadTask(var url: String) : AsyncTask<Void, Void, Document?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): Document? {
            var document: Document? = null

            try {
                // A page the site answers with an error status (its "not found" page) is shown as a browser shows it.
                val doc = Jsoup.connect(ApiServiceProvider.toApiHost(url)).ignoreHttpErrors(true).get()
                document = doc
                // Each constant is passed to getElementsByClass in turn; a null result is skipped by the safe
                // call, so the remaining constants are still processed.
                if (doc != null) {
                    doc.getElementsByClass(Constants.WebViewConstant.HEADER_BANNER_COLOR_SCHEME_LIGHT)?.remove()

                    doc.getElementsByClass(Constants.WebViewConstant.MAIN_HEADER_HEADER_HAS_NO_BG_HEADER_BASE_ICONS_DESIGN_LINE_COLOR_SCHEME_DARK_COLOR_STICKY_DARK)?.remove()


                    doc.getElementsByClass(Constants.WebViewConstant.TOPBAR_WRAPP_COLOR_SCHEME_DARK)?.remove()

                    doc.getElementsByClass(Constants.WebViewConstant.FOOTER_CONTAINER_COLOR_SCHEME_LIGHT)?.remove()
                }
            } catch (e: Exception) {
                // errors are ignored; whatever was loaded so far is passed on
            }

            // This is null if connect or get threw. If a later step threw, the fetched document is
            // still returned.
            return document
        }

        override fun onPostExecute(result: Document?) {
            super.onPostExecute(result)
            showPage(url, result)
        }
    }

    private fun showPage(url: String, document: Document?) {
        val webSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true

        println("Url : "+url)
        println("Url : "+url+" sugar: "+ ("${url}"=="https://in.shop.example/"))
        val webViewClient = SugarWebViewClient(this@SugarWebViewActivity, url, this)
        // The page URL is used as the base so that relative links and resources in the fetched
        // HTML resolve against the original site.
        if (document == null) findViewById<WebView>(R.id.webView).loadUrl(ApiServiceProvider.toApiHost(url))
        else findViewById<WebView>(R.id.webView).loadDataWithBaseURL(
            url, // Base URL
            document.toString(), // Data to be loaded into the WebView
            "text/html", // MIME type
            "utf-8", // Encoding
            null // History URL (can be null if not needed)
        )
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // A link that names no title (a page the link router does not know) shows the page's own.
        val title = findViewById<TextView>(R.id.toolbar_title)
        if (title.text.isNullOrEmpty()) title.text = document?.title()
        findViewById<WebView>(R.id.webView).webViewClient = webViewClient
    }

    override fun onPageStart(view: WebView, url: String, favicon: Bitmap?) {
    }

    /**
     * Ends the progress display started in onPreExecute.
     */
    override fun onPageFinish(view: WebView, url: String) {
        findViewById<ProgressBar>(R.id.progressBar).visibility=View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_web_view)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // A Menu extra takes priority; otherwise the plain "url" and "title" string extras are
        // used.
        if (intent != null) {
            val menu = intent.getParcelableExtra<Menu>(Constants.Intent.menu)
            if (menu != null) {
                val url = menu.url
                println("Data : "+url)
                if (url != null)
                    // A null or empty URL starts no fetch, but the title is still set.
                    if (url.isNotEmpty())
                        PageLoadTask(url).execute()

                findViewById<TextView>(R.id.toolbar_title).text = menu.title
            } else {
                var url = intent.getStringExtra("url")
                if (url != null && url.contains("links.shop.example")) {
                    url = url.replace("links.shop.example", "in.shop.example")
                }
                val name = intent.getStringExtra("title")
                if (url != null)
                    if (url.isNotEmpty())
                        PageLoadTask(url).execute()

                findViewById<TextView>(R.id.toolbar_title).text = name
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        // This returns true for every item, so no item reaches the superclass handling.
        return true
    }
}
