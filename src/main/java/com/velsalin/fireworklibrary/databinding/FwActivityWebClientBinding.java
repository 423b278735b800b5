/*
 * Holds the views of the web client screen as public final fields. The constructor only stores the
 * views handed to it, so looking them up falls to whoever constructs it.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of fw_activity_web_client: a title bar with a back button, the page and its spinner.
 */
public abstract class FwActivityWebClientBinding extends ViewDataBinding {
    public final ImageView back;
    public final ProgressBar loading;
    public final LinearLayout titleLayout;
    public final TextView videoType;
    public final WebView webview;

    public FwActivityWebClientBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView back, ProgressBar loading, LinearLayout titleLayout, TextView videoType, WebView webview
    ) {
        // The binding component and the local field count go straight to ViewDataBinding, which
        // sizes its observed-field slots from the count.
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.loading = loading;
        this.titleLayout = titleLayout;
        this.videoType = videoType;
        this.webview = webview;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
