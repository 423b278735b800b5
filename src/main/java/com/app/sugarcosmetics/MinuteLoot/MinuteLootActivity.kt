package com.app.sugarcosmetics.MinuteLoot

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import app.databinding.WebPageBinding
import app.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarActivity

/**
 * The 1-minute loot page that a loot banner opens: the banner's lootUrl in the main web view and,
 * when the banner has one, its lootShutter page laid over it. lootContentType tells the banner's
 * case ("5" after registration, "6" during the loot period). A link tapped in the page goes
 * through the deep-link router, which opens the app's own screen for it.
 */
class MinuteLootActivity : SugarActivity() {

    private var binding: WebPageBinding? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_minute_loot)
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding?.titleText?.text = getString(R.string.title_minute_loot)

        val lootUrl = intent.getStringExtra(Constants.Intent.lootUrl)
        val shutterUrl = intent.getStringExtra(Constants.Intent.lootShutter)
        binding?.webPrimary?.let { show(it, lootUrl) }
        binding?.webSecondary?.let {
            if (shutterUrl.isNullOrEmpty()) it.visibility = View.GONE else show(it, shutterUrl)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun show(webView: WebView, url: String?) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = LootWebViewClient()
        url?.let { webView.loadUrl(it) }
    }

    private inner class LootWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            binding?.progressBar?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            binding?.progressBar?.visibility = View.GONE
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url ?: return false
            Navigator.openDeepLink(this@MinuteLootActivity, url.toString(), intent.extras)
            return true
        }
    }

    override fun onBackPressed() {
        val page = binding?.webPrimary
        if (page != null && page.canGoBack()) page.goBack() else super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
