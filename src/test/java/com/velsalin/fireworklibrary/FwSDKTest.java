package com.velsalin.fireworklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import androidx.startup.InitializationProvider;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * X1 (init and token) and X8 (event tracking) of the video library, against FwTestServer.
 */
@RunWith(RobolectricTestRunner.class)
public class FwSDKTest {

    @BeforeClass
    public static void startServer() throws Exception {
        FwTestServer.start();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The host initializes the SDK; the first activity start runs the guest token sequence. */
    @Test
    public void initializeGetsGuestTokenAndAuthorizesEmbeds() throws Exception {
        // what the manifest's startup provider does when the app process starts
        Robolectric.setupContentProvider(InitializationProvider.class);
        List<SdkStatus> statuses = new CopyOnWriteArrayList<>();
        FwSDK.initialize(RuntimeEnvironment.getApplication(), "client-1", "partner-1",
                (status, reason) -> statuses.add(status));
        Robolectric.buildActivity(Activity.class).setup();

        await(() -> statuses.contains(SdkStatus.Initialized));
        assertEquals(SdkStatus.Initializing, statuses.get(0));
        FwTestServer.Request token = FwTestServer.find("/fw/oauth/token", "");
        assertNotNull(token);
        assertTrue(token.body.contains("grant_type=guest_uid"));
        assertTrue(token.body.contains("client_id=client-1"));
        assertTrue(token.body.contains("partner_user_id=partner-1"));
        assertEquals("access-1", FwSDK.INSTANCE.getAccessToken());
        assertEquals("bearer: access-1", FwSDK.INSTANCE.getRequestHeaders().get("Authorization"));
        assertEquals(Boolean.TRUE, FwSDK.INSTANCE.obtainEmbedInstance(7, null).getAuthorizedLiveData().getValue());
        // the start reports launch_app to the pixel host
        await(() -> FwTestServer.find("/fw/trk", "") != null);
    }

    /** An event of a channel feed goes to the visitor-event host with the feed's context. */
    @Test
    public void trackEventSendsVisitorEventWithChannelContext() throws Exception {
        FwSDK.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        EmbedInstance embed = FwSDK.INSTANCE.obtainEmbedInstance(11, null);
        embed.setContext("channel", "chan-9", null);
        FwSDK.INSTANCE.trackEvent("feed:create_embed_instance", "embed_grid", embed, null, 0);

        await(() -> FwTestServer.find("/fw/visitor_events", "feed:create_embed_instance") != null);
        JSONObject event = new JSONObject(FwTestServer.find("/fw/visitor_events", "feed:create_embed_instance").body);
        assertNotNull(event);
        JSONObject properties = event.getJSONObject("properties");
        assertEquals("chan-9", properties.getString("channel_id"));
        assertEquals("channel", properties.getString("context"));
        assertEquals("embed_grid", properties.getString("app_context_type"));
        assertEquals("grid", properties.getString("presentation"));
    }
}
