package com.velsalin.fireworklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.app.sugarcosmetics.TestBackend;
import com.velsalin.fireworklibrary.models.AdModel;
import com.velsalin.fireworklibrary.models.Video;
import com.velsalin.fireworklibrary.views.FeedFactory;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import ads.AdType;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;

/**
 * Full-screen playback and video ads: a link to an unknown video fails alone; the next shared player link
 * opens the player on its video, with the video's products, and an ad slot still gets its video ad.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLinkTest {

    @Rule
    public final TestRule backend = TestBackend.running();

    private static String fwplayer(String videoId, int feedId) throws Exception {
        String link = Executors.newSingleThreadExecutor()
                .submit(() -> FwSDK.INSTANCE.fetchPlayerUrl(videoId, feedId, "discover", null, null)).get();
        return link.split("fwplayer=")[1];
    }

    /** Shares the video of the discover feed with that id as a player link, opens the link and answers what it started. */
    static Intent openSharedLink(String videoId, int feedId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FwSDK.INSTANCE.setApplicationContext(app);
        FwSDK.INSTANCE.setBaseShareUrl("https://in.shop.example");
        // what the home screen does with a shared link
        FwSDK.INSTANCE.play(fwplayer(videoId, feedId));
        FwSDKTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anUnknownVideosLinkFailsAloneAndTheNextLinkPlaysAndAnAdLoads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FwSDK.INSTANCE.setApplicationContext(app);
        FwSDK.INSTANCE.setBaseShareUrl("https://in.shop.example");
        // what the home screen does with a shared link: one to a video that the server does not know, until it has failed
        Job library = FwSDK.INSTANCE.getCoroutineContext().get(Job.Key);
        List<Job> running = SequencesKt.toList(library.getChildren());
        FwSDK.INSTANCE.play(fwplayer("v404", 20));
        List<Job> playing = new ArrayList<>(SequencesKt.toList(library.getChildren()));
        playing.removeAll(running);
        FwSDKTest.await(() -> playing.stream().allMatch(Job::isCompleted));
        assertEquals(null, shadowOf(app).peekNextStartedActivity());

        Intent started = openSharedLink("v2", 21);
        assertEquals(PlaybackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(21, started.getIntExtra("feed_id", -1));
        Video video = FeedFactory.INSTANCE.getFeed(21).getFeedItems().get(0);
        assertEquals("v2", video.getId());
        assertFalse(video.getProducts().isEmpty());

        // An ad slot asks for a video ad: the stand-in's first one is made from the first catalogue video.
        List<AdModel> loaded = new CopyOnWriteArrayList<>();
        FwSDK.INSTANCE.getVideoAd("setting-1", "placement-1", null, loaded::add);
        FwSDKTest.await(() -> !loaded.isEmpty());
        assertNotNull(loaded.get(0));
        assertEquals(AdType.VIDEO_AD, loaded.get(0).getAdType());
        assertEquals("https://video.example/v1.mp4", FwSDK.INSTANCE.getVideoAd().getVideoUrl());
        assertEquals("Shop Matte Attack Lipstick", FwSDK.INSTANCE.getVideoAd().getActionType());
    }
}
