package com.app.sugarcosmetics.MinuteLoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.placedorder.LootThankyou;
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.google.gson.Gson;
import com.app.sugarcosmetics.referral.SignIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import app.base.FeatureFlags;
import backend.BackendServer;
import session.UserSession;

/** The 1-Minute Raid: start screen, raid timer and raid order, the order's status when time is up, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MinuteRaidTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        // The device plays the raid's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /**
     * What the window manager does once an activity's window is on screen: tells it the app is visible
     * (Robolectric leaves the window hidden, so drawables such as the countdown animation stay paused).
     */
    private static void shown(Activity activity) {
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The raid pass's thank-you page, counting down the given milliseconds to the raid. */
    private static LootThankyou thankYouPage(long lastTime) {
        return new Gson().fromJson("{\"timer\":{\"currentTime\":0,\"lastTime\":" + lastTime + ",\"title\":\"The raid starts in\","
                + "\"title_color\":\"#FFFFFF\",\"timer_color\":\"#FBD800\",\"bg_color\":\"#000000\"},"
                + "\"cta\":{\"gradient\":[\"#E53935\",\"#B71C1C\"],\"text\":\"Shop now\",\"text_color\":\"#FFFFFF\"},"
                + "\"logo\":\"" + System.getProperty("sugar.api.baseUrl") + "raid/raid_logo.json\"}", LootThankyou.class);
    }

    /**
     * Runs the main looper with its clock moving at the real clock's pace (animations, timers, and the server's answers
     * to the polls that they send) until an activity is started, at most ten seconds.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void theRaidStartsAndWhatWasLootedIsOrderedWhenTimeIsUp() throws Exception {
        SignIn.customer("9876500021", "Zoya");
        String token = "Bearer " + UserSession.getToken();
        SignIn.post("users/createaddress", "{\"address1\":\"12 Hill Road\",\"phone\":\"9876500021\",\"zip\":\"400001\"}", token);

        Intent raid = new Intent().putExtra(Constants.Intent.INSTANCE.getLootContentType(), "6");
        MinuteLootStatusActivity start = Robolectric.buildActivity(MinuteLootStatusActivity.class, raid).setup().get();
        TextView button = start.findViewById(R.id.lootstatusButton);
        shown(start);
        TestBackend.waitFor(() -> "Start the raid".contentEquals(button.getText()));
        button.performClick();
        Intent home = nextStarted(start);
        assertNotNull("the countdown ends in the raid timer, then home", home);
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Boolean.TRUE, FeatureFlags.isOneMinuteRaidActive());
        // The raid's free order, which the app drafts as the raid starts, reaches the server before the raid's hour is up.
        for (int i = 0; i < 500 && !"The raid is still on".equals(SignIn.post("dortarix/loot/oneMinuteOrderStatus", "{}", token).get("message").getAsString()); i++)
            Thread.sleep(20);

        SignIn.post("cart/v3/addItemToCart", "{\"product_id\":101,\"variant_id\":10101,\"quantity\":1}", token);
        BackendServer.store().advanceClock(Duration.ofMinutes(61).toMillis());
        MinuteLootOrderStatusActivity waiting = Robolectric.buildActivity(MinuteLootOrderStatusActivity.class).setup().get();
        Intent done = nextStarted(waiting);
        assertNotNull(done);
        assertEquals("8", done.getStringExtra(Constants.Intent.INSTANCE.getLootContentType()));
        PlacedOrderDetailsResponse order = done.getParcelableExtra(Constants.Bundle.INSTANCE.getPlacedOrder());
        assertEquals(799.0, Double.parseDouble(order.getResbody().getCartData().getSubtotal_price()), 0.01);

        MinuteLootStatusActivity thanks = Robolectric.buildActivity(MinuteLootStatusActivity.class, done).setup().get();
        TextView saved = thanks.findViewById(R.id.lootText2);
        TestBackend.waitFor(() -> saved.getText().length() > 0);
        assertTrue(saved.getText().toString(), saved.getText().toString().contains("₹799"));
    }

    /** Once the raid is over the timer call is refused: no raid order, the customer stays on the start screen. */
    @Test
    public void aRaidThatIsOverDoesNotStart() throws Exception {
        SignIn.customer("9876500022", "Ira");
        BackendServer.store().advanceClock(Duration.ofMinutes(61).toMillis());
        Intent raid = new Intent().putExtra(Constants.Intent.INSTANCE.getLootContentType(), "6");
        MinuteLootStatusActivity start = Robolectric.buildActivity(MinuteLootStatusActivity.class, raid).setup().get();
        shown(start);
        TextView button = start.findViewById(R.id.lootstatusButton);
        TestBackend.waitFor(() -> "Start the raid".contentEquals(button.getText()));
        button.performClick();
        assertNull(nextStarted(start));
        assertFalse(start.isFinishing());
        assertNotEquals(Boolean.TRUE, FeatureFlags.isOneMinuteRaidActive());
    }

    /** The raid pass's thank-you page counts down to the raid; its button and back both go home. */
    @Test
    public void theRaidPassThankYouCountsDownToTheRaid() throws Exception {
        LootThankyou page = thankYouPage(5400000);
        Intent intent = new Intent().putExtra(Constants.Bundle.INSTANCE.getThankYouOrder(), page);
        MinuteLootStatusActivity thanks = Robolectric.buildActivity(MinuteLootStatusActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.lootStatusTimerLayout).getVisibility());
        assertEquals("01", ((TextView) thanks.findViewById(R.id.timerTextHour)).getText().toString());
        assertEquals("29", ((TextView) thanks.findViewById(R.id.timerTextMin)).getText().toString());
        thanks.onBackPressed();
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(thanks).getNextStartedActivity().getComponent().getClassName());
    }

    /** A thank-you page whose time runs out stops at zero. */
    @Test
    public void theThankYouCountdownStopsAtZero() {
        LootThankyou page = thankYouPage(3000);
        MinuteLootStatusActivity thanks = Robolectric.buildActivity(MinuteLootStatusActivity.class,
                new Intent().putExtra(Constants.Bundle.INSTANCE.getThankYouOrder(), page)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("00", ((TextView) thanks.findViewById(R.id.timerTextSecs)).getText().toString());
    }

    /** Once the customer has left the thank-you page, its countdown no longer runs. */
    @Test
    public void leavingTheThankYouPageStopsItsCountdown() {
        LootThankyou page = thankYouPage(5400000);
        ActivityController<MinuteLootStatusActivity> screen = Robolectric.buildActivity(MinuteLootStatusActivity.class,
                new Intent().putExtra(Constants.Bundle.INSTANCE.getThankYouOrder(), page)).setup();
        TextView secs = screen.get().findViewById(R.id.timerTextSecs);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.get().findViewById(R.id.lootstatusButton).performClick();
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        // The home screen clears the task, so this page is destroyed.
        screen.pause().stop().destroy();
        String shown = secs.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, secs.getText().toString());
    }

    /** A thank-you page that comes without a button or a countdown still opens, without the countdown; its button goes home. */
    @Test
    public void aThankYouPageWithoutButtonOrCountdownOpens() {
        LootThankyou page = thankYouPage(0);
        page.setCta(null);
        page.setTimer(null);
        MinuteLootStatusActivity thanks = Robolectric.buildActivity(MinuteLootStatusActivity.class,
                new Intent().putExtra(Constants.Bundle.INSTANCE.getThankYouOrder(), page)).setup().get();
        assertEquals(View.GONE, thanks.findViewById(R.id.lootStatusTimerLayout).getVisibility());
        thanks.findViewById(R.id.lootstatusButton).performClick();
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(thanks).getNextStartedActivity().getComponent().getClassName());
    }

    /** The loot page shows the banner's page; a link tapped in it opens the app's own screen for it. */
    @Test
    public void aLinkInTheLootPageOpensTheProduct() {
        Intent intent = new Intent().putExtra(Constants.Intent.INSTANCE.getLootUrl(), "https://in.shop.example/pages/raid");
        MinuteLootActivity page = Robolectric.buildActivity(MinuteLootActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.minuteloot_webview);
        assertEquals("https://in.shop.example/pages/raid", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.minuteloot_webview_shutter).getVisibility());

        assertTrue(tapLink(web, "https://in.shop.example/products/matte-attack-lipstick"));
        assertEquals(ProductScreenActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tap on a link in the page: what the web view's client answers (true when it handles the link itself). */
    public static boolean tapLink(WebView web, String url) {
        Uri link = Uri.parse(url);
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        });
    }
}
