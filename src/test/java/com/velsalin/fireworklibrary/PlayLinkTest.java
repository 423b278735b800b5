package com.velsalin.fireworklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velsalin.fireworklibrary.models.Video;
import com.velsalin.fireworklibrary.views.FeedFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;


/** X3 (full-screen playback): a shared player link opens the player on its video, with the video's products. */
@RunWith(RobolectricTestRunner.class)
public class PlayLinkTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        FwTestServer.start();
    }

    /** Shares the video of the discover feed with that id as a player link, opens the link and answers what it started. */
    static Intent openSharedLink(String videoId, int feedId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FwSDK.INSTANCE.setApplicationContext(app);
        FwSDK.INSTANCE.setBaseShareUrl("https://in.shop.example");
        String link = Executors.newSingleThreadExecutor()
                .submit(() -> FwSDK.INSTANCE.fetchPlayerUrl(videoId, feedId, "discover", null, null)).get();

        // what the home screen does with a shared link
        FwSDK.INSTANCE.play(link.split("fwplayer=")[1]);

        FwSDKTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void sharedLinkOpensThePlayerOnItsVideo() throws Exception {
        Intent started = openSharedLink("v2", 21);
        assertEquals(PlaybackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(21, started.getIntExtra("feed_id", -1));
        Video video = FeedFactory.INSTANCE.getFeed(21).getFeedItems().get(0);
        assertEquals("v2", video.getId());
        assertFalse(video.getProducts().isEmpty());
    }
}
