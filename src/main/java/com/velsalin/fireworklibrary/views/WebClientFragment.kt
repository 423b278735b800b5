/*
 * The dialog's view holds a web view, a loading bar and a back button. onViewCreated wires them up
 * and loads the page. onDismiss then tells the listener, whatever closed the dialog.
 */
package com.velsalin.fireworklibrary.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import com.velsalin.fireworklibrary.DialogDismissListener
import com.velsalin.fireworklibrary.R

/**
 * The page of the "action_url" argument over the player, as a full-screen dialog; its back button
 * closes it and [dialogDismissListener] hears of the dismissal.
 */
class WebClientFragment : DialogFragment() {
    /**
     * Set by whoever shows the dialog; while it is null, no one hears of the dismissal.
     */
    var dialogDismissListener: DialogDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fw_activity_web_client, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webview: WebView = view.findViewById(R.id.webview)
        webview.settings.javaScriptEnabled = true
        webview.settings.domStorageEnabled = true
        // The loading bar is handed to the web client class of FireworkWebClientActivity.
        webview.webViewClient = FireworkWebClientActivity.MyWebViewClient(view.findViewById<ProgressBar>(R.id.loading))
        // A missing or empty action_url loads no page.
        arguments?.getString("action_url")?.takeIf { it.isNotEmpty() }?.let { webview.loadUrl(it) }
        view.findViewById<View>(R.id.back).setOnClickListener { dismiss() }
    }

    /**
     * The base class handles the dismissal first, and the listener hears of it afterwards.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogDismissListener?.onDismiss()
    }
}
