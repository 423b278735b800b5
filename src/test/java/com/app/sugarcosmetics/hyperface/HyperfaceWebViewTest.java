package com.app.sugarcosmetics.hyperface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.MinuteLoot.MinuteRaidTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The fixed external page in a web view; the web view shadow records loads, nothing is fetched. */
@RunWith(RobolectricTestRunner.class)
public class HyperfaceWebViewTest {

    /** The screen loads its page with scripts on, keeps tapped links in its web view, and back goes to the page before. */
    @Test
    public void thePageOpensKeepsItsLinksAndBackGoesToThePageBefore() {
        HyperfaceWebView screen = Robolectric.buildActivity(HyperfaceWebView.class).setup().get();
        WebView web = screen.findViewById(R.id.hyperface_webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://www.nykaa.com/", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        shadow.pushEntryToHistory("https://www.nykaa.com/");

        assertTrue(MinuteRaidTest.tapLink(web, "https://www.nykaa.com/offers"));
        assertEquals("https://www.nykaa.com/offers", shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory("https://www.nykaa.com/offers");

        // back on the second page goes to the first
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals("https://www.nykaa.com/", web.getOriginalUrl());
    }
}
