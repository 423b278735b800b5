/*
 * Drives the web page activity through Robolectric in two cases. Started with an action_url extra,
 * it should load that address in its WebView with JavaScript on, then finish when its back view is
 * clicked. Started without the extra, it should finish during setup.
 */
package com.velsalin.fireworklibrary.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.velsalin.fireworklibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A CTA opens its action_url in the SDK's web page; back closes it, and no URL means no page.
 */
@RunWith(RobolectricTestRunner.class)
public class FireworkWebClientActivityTest {

    @Test
    public void opensActionUrlAndClosesOnBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FireworkWebClientActivity.class)
                .putExtra("action_url", "https://shop.example/products/lipstick");
        // setup() runs create, start, resume and visible, so the page load has already been asked
        // for before the asserts run.
        ActivityController<FireworkWebClientActivity> controller = Robolectric.buildActivity(FireworkWebClientActivity.class, intent).setup();
        FireworkWebClientActivity activity = controller.get();

        WebView webView = activity.findViewById(R.id.webview);
        // ShadowWebView records the address handed to loadUrl without fetching it, so this checks
        // what was requested, not any page content.
        assertEquals("https://shop.example/products/lipstick", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        activity.findViewById(R.id.back).performClick();
        // isFinishing turns true as soon as finish() is called, while the activity is still held
        // by the controller.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishesWithoutActionUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FireworkWebClientActivity.class);
        // With no action_url, the activity must call finish during setup itself. Nothing else
        // about its views is checked.
        FireworkWebClientActivity activity = Robolectric.buildActivity(FireworkWebClientActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
