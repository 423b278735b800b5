/*
 * Drives the try-on screens at a fixed screen size against a backend started before each test. The
 * landing test waits for the collections and looks lists to fill from the server, then follows the
 * "let's try" button into the try-on page. There it answers the camera request with a refusal and
 * checks the counts stored in shared preferences. The two link tests resolve URLs through
 * DeepLinkRouter and, with the permissions already granted, compare what the try-on web view was
 * asked to load.
 */
package com.app.sugarcosmetics.VirtualTryOn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.constants.Constants;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import analytics.DeepLinkRouter;

/** Try-on screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class VtoScreensTest {

    /**
     * The rule gives every test a fresh backend, including the two link tests that do not call it.
     */
    @Rule
    public final TestRule backend = TestBackend.running();

    @Test
    public void landingListsTheTryOnCollectionsAndTheTryOnCountsACameraRefusal() throws Exception {
        VtoMainActivity landing = Robolectric.buildActivity(VtoMainActivity.class).setup().get();
        RecyclerView collections = landing.findViewById(R.id.vtoMain_Collections);
        RecyclerView looks = landing.findViewById(R.id.recyclerview_buy_look);
        // Waits until the collections adapter has items and the looks list has laid-out rows,
        // since the first look is read as a view at 632.
        TestBackend.waitFor(() -> collections.getAdapter() != null && collections.getAdapter().getItemCount() > 0
                && looks.getChildCount() > 0);
        assertEquals(View.VISIBLE, landing.findViewById(R.id.vtoMain_TryTheseContent).getVisibility());
        // "Buy the look" shows the looks made from the try-on products.
        assertTrue(TestBackend.onScreen(landing.findViewById(R.id.textview_buy_the_look)));
        assertEquals("Matte Attack Lipstick", ((TextView) looks.getChildAt(0)).getText().toString());
        assertTrue(TestBackend.onScreen(looks.getChildAt(0)));
        // Creating and binding the holder for position 0 (view type 0) reads the first
        // collection's text without relying on the list having laid that row out.
        RecyclerView.Adapter adapter = collections.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(collections, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("Lips", ((TextView) row.itemView).getText().toString());

        landing.findViewById(R.id.button_lets_try).performClick();
        Intent tryOn = shadowOf(landing).getNextStartedActivity();
        assertEquals(VirtualTryOnActivity.class.getName(), tryOn.getComponent().getClassName());
        String link = tryOn.getStringExtra(Constants.Bundle.INSTANCE.getVTO_LINK());
        // Only the prefix taken from the string resource is checked; the rest of the link is left
        // free.
        assertTrue(link, link.startsWith(landing.getString(R.string.vto_iframe_link_device_id)));

        VirtualTryOnActivity page = Robolectric.buildActivity(VirtualTryOnActivity.class, tryOn).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The first result is a refusal and the second a grant. So the expected counts, camera 1
        // and storage 0, show that only the refusal is counted.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // getInt falls back to 0 when a key is absent, so a storage count that was never written
        // also reads as 0.
        SharedPreferences counts = page.getSharedPreferences("permissions", Context.MODE_PRIVATE);
        assertEquals(1, counts.getInt("camera", 0));
        assertEquals(0, counts.getInt("storage", 0));
        // After a refusal the page finishes instead of staying open without the camera.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTryOnLinkOpensTheTryOnPage() {
        Context app = RuntimeEnvironment.getApplication();
        String url = "https://in.shop.example/pages/VTO";
        Intent intent = DeepLinkRouter.instance.resolveUrl(url, app, new Bundle());
        assertEquals(VirtualTryOnActivity.class.getName(), intent.getComponent().getClassName());

        // Both permissions are granted before the page is built, so it loads the link without
        // asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VirtualTryOnActivity page = Robolectric.buildActivity(VirtualTryOnActivity.class, intent).setup().get();
        // The shop's try-on link is loaded exactly as it was resolved.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview_vto)).getLastLoadedUrl());
    }

    @Test
    public void aTryOnLinkOfAnotherSiteLoadsNoPage() {
        Context app = RuntimeEnvironment.getApplication();
        // A link from another site still resolves to the try-on page.
        Intent intent = DeepLinkRouter.instance.resolveUrl("https://in.other.example/pages/VTO", app, new Bundle());
        assertEquals(VirtualTryOnActivity.class.getName(), intent.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VirtualTryOnActivity page = Robolectric.buildActivity(VirtualTryOnActivity.class, intent).setup().get();
        // Null means the web view was never asked to load a URL.
        assertEquals(null, shadowOf((WebView) page.findViewById(R.id.webview_vto)).getLastLoadedUrl());
    }
}
