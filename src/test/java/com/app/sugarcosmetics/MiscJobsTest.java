package com.app.sugarcosmetics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity;

import com.app.sugarcosmetics.entity.Menu;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.utilities.NetworkHandlerFragment;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWebView;

/** The small screens: a shop web page in the app and from a link, the store locator and the offline retry, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

    @Rule
    public final TestRule backend = TestBackend.running();

    /** The web view screen as the account menu opens it, with the page's Menu. */
    private static SugarWebViewActivity openPage(String title, String url) throws Exception {
        Intent intent = new Intent().putExtra("menu", new Menu(0, title, url));
        SugarWebViewActivity screen = Robolectric.buildActivity(SugarWebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webView));
        TestBackend.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        return screen;
    }

    /** The FAQ page is fetched from the site (the stand-in) and shown without the site's top bar, header, banner and footer. */
    @Test
    public void theFaqPageIsShownWithoutTheSitesHeaderAndFooter() throws Exception {
        SugarWebViewActivity screen = openPage("FAQs", "https://store.example/pages/faqs");
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webView));
        ShadowWebView.LoadDataWithBaseURL page = web.getLastLoadDataWithBaseURL();
        assertEquals("https://store.example/pages/faqs", page.baseUrl);
        assertTrue(page.data, page.data.contains("Call 1800-000-000 or write to care@shop.example"));
        assertFalse(page.data.contains("topbar_wrapp_color_scheme_dark"));
        assertFalse(page.data.contains("<header"));
        assertFalse(page.data.contains("header_banner_color_scheme_light"));
        assertFalse(page.data.contains("<footer"));
        assertEquals("FAQs", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());

        // the web view has drawn the page
        web.getWebViewClient().onPageFinished(screen.findViewById(R.id.webView), page.baseUrl);
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }

    /** The screen's bar, with its title, on top and the page below it filling the rest of the window. */
    private static void assertTitledPageUnderItsBar(android.app.Activity screen) {
        View content = screen.findViewById(android.R.id.content), bar = screen.findViewById(R.id.toolbar);
        View progress = screen.findViewById(R.id.progressBar), web = screen.findViewById(R.id.webView);
        OnScreen.assertShown(screen.findViewById(R.id.toolbar_title));
        assertEquals("the bar on top", 0, bar.getTop());
        // Robolectric's WebView (its provider is a stand-in) keeps no frame: its place follows from its measure, below the bar and the progress line.
        int above = progress.getVisibility() == View.GONE ? bar.getBottom() : progress.getBottom();
        assertTrue(web.isShown());
        assertEquals("the page as wide as the window", content.getWidth(), web.getMeasuredWidth());
        assertEquals("the page fills the rest", content.getHeight() - above, web.getMeasuredHeight());
        assertTrue("the page has room", web.getMeasuredHeight() > content.getHeight() / 2);
    }

    /** Started from the launcher, the FAQ link, the blog link and a page link that the app does not name each show their page under its title. */
    @Test
    public void pageLinksFromTheLauncherShowTheirTitledPage() throws Exception {
        String[][] links = {
                {"https://in.shop.example/pages/faqs", "FAQs", "Call 1800-000-000"},
                {"https://in.shop.example/blog/news", "Blog", "Five red lips for the party season"},
                {"https://in.shop.example/pages/no-such-page", "Page not found", "does not exist"}};
        for (String[] link : links) {
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link[0]))).setup().get();
            SugarWebViewActivity screen = Robolectric.buildActivity(SugarWebViewActivity.class,
                    shadowOf(launcher).getNextStartedActivity()).setup().get();
            ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webView));
            TestBackend.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
            assertTrue(link[0], web.getLastLoadDataWithBaseURL().data.contains(link[2]));
            assertEquals(link[1], ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
            assertTitledPageUnderItsBar(screen);
        }
    }

    /** A link tapped in a page opens in the app: the shop's home link the home screen, any other link its screen. */
    @Test
    public void linksInAPageOpenTheAppsScreens() throws Exception {
        SugarWebViewActivity screen = openPage("About us", "https://store.example/pages/about-us");
        WebView webView = screen.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("A makeup brand for every skin tone"));

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://shop.example/"));
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("current_item", -1));

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://in.shop.example/stores"));
        Intent stores = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreLocatorActivity.class.getName(), stores.getComponent().getClassName());
    }

    /** The store locator loads the site's stores page from the stand-in. */
    @Test
    public void theStoreLocatorShowsTheStoresPage() throws Exception {
        Intent intent = new Intent().putExtra("menu", new Menu(0, "Store Locator", "https://store.example/stores"));
        StoreLocatorActivity screen = Robolectric.buildActivity(StoreLocatorActivity.class, intent).setup().get();
        assertEquals(System.getProperty("sugar.api.baseUrl") + "stores",
                shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Store Locator", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTitledPageUnderItsBar(screen);
    }

    private static void setOnline(boolean online) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Offline, a screen shows the offline page in place of its list; its retry, once back online, sends the request again. */
    @Test
    public void offlineTheRetrySendsTheRequestAgain() throws Exception {
        TestCustomer customer = TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
        JsonObject address = new JsonObject();
        address.addProperty("address1", "12 Hill Road");
        address.addProperty("zip", "400001");
        address.addProperty("phone", "9876543210");
        TestCustomer.post("users/createaddress", address, customer.token());
        setOnline(false);
        AddedAddreessActivity screen = Robolectric.buildActivity(AddedAddreessActivity.class).setup().get();
        String tag = String.valueOf(R.id.title_delivery_addresses);
        NetworkHandlerFragment offline = (NetworkHandlerFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(offline);
        RecyclerView list = screen.findViewById(R.id.holder_recycler_view_address);
        assertEquals(0, list.getAdapter().getItemCount());

        offline.requireView().findViewById(R.id.button_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(tag));

        setOnline(true);
        offline.requireView().findViewById(R.id.button_retry).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(tag));
    }
}
