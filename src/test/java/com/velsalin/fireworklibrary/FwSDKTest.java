package com.velsalin.fireworklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import androidx.startup.InitializationProvider;

import com.app.sugarcosmetics.TestBackend;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Init and token, and event tracking, of the video library, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FwSDKTest {

    @Rule
    public final TestRule backend = TestBackend.running();

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The first tracking call that the stand-in kept for the client on the path, whose body holds the text; or null. */
    static JsonObject event(String client, String path, String text) {
        for (JsonObject e : BackendServer.store().videoEvents(client)) {
            if (e.get("path").getAsString().equals(path) && String.valueOf(e.get("body")).contains(text)) return e;
        }
        return null;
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
        String token = FwSDK.INSTANCE.getAccessToken();
        assertNotNull(token);
        assertEquals("bearer: " + token, FwSDK.INSTANCE.getRequestHeaders().get("Authorization"));
        assertEquals(Boolean.TRUE, FwSDK.INSTANCE.obtainEmbedInstance(7, null).getAuthorizedLiveData().getValue());
        // the start reports launch_app to the pixel host, with the token issued to the client
        await(() -> event("client-1", "trk", "launch_app") != null);
    }

    /** An event of a channel feed goes to the visitor-event host with the feed's context. */
    @Test
    public void trackEventSendsVisitorEventWithChannelContext() throws Exception {
        FwSDK.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        EmbedInstance embed = FwSDK.INSTANCE.obtainEmbedInstance(11, null);
        embed.setContext("channel", "chan-9", null);
        FwSDK.INSTANCE.trackEvent("feed:create_embed_instance", "embed_grid", embed, null, 0);

        await(() -> event(FwSDK.INSTANCE.getClientId(), "visitor_events", "feed:create_embed_instance") != null);
        JSONObject properties = new JSONObject(event(FwSDK.INSTANCE.getClientId(), "visitor_events", "feed:create_embed_instance")
                .getAsJsonObject("body").toString()).getJSONObject("properties");
        assertEquals("chan-9", properties.getString("channel_id"));
        assertEquals("channel", properties.getString("context"));
        assertEquals("embed_grid", properties.getString("app_context_type"));
        assertEquals("grid", properties.getString("presentation"));
    }
}
