/*
 * Checks that the messaging service passes to WebEngage only pushes whose data has source
 * "webengage", and gives it every new token. The test builds the service through Robolectric and
 * sends three pushes: one from another source, one with no source and one from webengage. It then
 * expects exactly one new received push, carrying the last title. Finally, a new token must become
 * WebEngage's registration id.
 */
package com.app.sugarcosmetics.firebase;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.RemoteMessage;
import com.webengage.sdk.android.WebEngage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SugarFirebaseMessagingServiceTest {

    @Test
    public void handsOnlyWebEngagePushesAndEachNewTokenToWebEngage() {
        SugarFirebaseMessagingService service =
                Robolectric.buildService(SugarFirebaseMessagingService.class).create().get();
        // The size is read first, so the test checks only how many pushes this test added, not how
        // many the list holds in total.
        int before = WebEngage.get().getReceivedPushes().size();

        service.onMessageReceived(new RemoteMessage.Builder("app")
                .addData("source", "other").addData("title", "Sale").build());
        service.onMessageReceived(new RemoteMessage.Builder("app")
                .addData("title", "No source").build());
        service.onMessageReceived(new RemoteMessage.Builder("app")
                .addData("source", "webengage").addData("title", "Your bag misses you").build());

        java.util.List<Map<String, String>> pushes = WebEngage.get().getReceivedPushes();
        assertEquals(before + 1, pushes.size());
        assertEquals("Your bag misses you", pushes.get(pushes.size() - 1).get("title"));

        service.onNewToken("token-2");
        assertEquals("token-2", WebEngage.get().getRegistrationID());
    }
}
