package com.app.sugarcosmetics.hyperface

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class UrlLoadingWebViewClient: WebViewClient() {
    //Force links to be opened inside WebView and not in Default Browser
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request != null && view != null) {
            view.loadUrl(request.url.toString())
        }
        // Always true, so the WebView's own navigation is cancelled; the URL is reloaded above, or
        // dropped if either argument is null.
        return true
    }
}
