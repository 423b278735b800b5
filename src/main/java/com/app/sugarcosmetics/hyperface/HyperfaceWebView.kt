/*
 * Shows one fixed web page in a WebView, with JavaScript, DOM storage and wide-viewport scaling
 * turned on and file-URL access turned off. Link clicks go through UrlLoadingWebViewClient, so
 * they load inside this view. The back key walks the WebView's history before leaving the
 * activity.
 */
package com.app.sugarcosmetics.hyperface

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import kotlinx.android.synthetic.main.activity_hyperface_web_view.*

class HyperfaceWebView : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hyperface_web_view)
        hyperface_webview.loadUrl("https://www.nykaa.com/")
        hyperface_webview.settings.javaScriptEnabled = true
        hyperface_webview.settings.loadWithOverviewMode = true
        hyperface_webview.settings.useWideViewPort = true
        hyperface_webview.settings.domStorageEnabled = true
        hyperface_webview.settings.allowContentAccess = true
        hyperface_webview.settings.allowFileAccess = false
        hyperface_webview.settings.allowFileAccessFromFileURLs = false
        hyperface_webview.settings.allowUniversalAccessFromFileURLs = false
        hyperface_webview.webViewClient = UrlLoadingWebViewClient()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back steps one page back in the WebView's history. Only when there is no history does
        // the key fall through to the default handling, which leaves the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && hyperface_webview.canGoBack()) {
            hyperface_webview.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


}
