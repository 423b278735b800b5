package com.velsalin.fireworklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.app.sugarcosmetics.TestBackend;
import com.velsalin.fireworklibrary.models.FeedResult;
import com.velsalin.fireworklibrary.models.Video;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The feed lists the stand-in's videos: the discover feed pages through the backend stand-in's GraphQL. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedRepositoryTest {

    @Rule
    public final TestRule backend = TestBackend.running();

    private static FeedResult<Video> page(RecommendedVideoFeedRepository feed) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> feed.fetchPage(3, continuation));
    }

    /** The first page creates the feed; the next ones follow its cursor until the feed is over. */
    @Test
    public void discoverFeedPagesThroughTheCatalogueVideos() throws Exception {
        RecommendedVideoFeedRepository feed = new RecommendedVideoFeedRepository();
        List<Video> videos = new ArrayList<>();
        FeedResult<Video> result = page(feed);
        videos.addAll(((FeedResult.Feed<Video>) result).getItems());
        assertEquals(3, videos.size());
        assertTrue(feed.getFeedId() != null && feed.hasMoreItems());

        videos.addAll(((FeedResult.Feed<Video>) page(feed)).getItems());
        assertFalse(feed.hasMoreItems());
        assertSame(FeedResult.FeedOver.INSTANCE, page(feed));

        assertEquals(4, videos.size());
        Video first = videos.get(0);
        assertEquals("v1", first.getId());
        assertEquals("Five red lips for the party season", first.getCaption());
        assertEquals("https://video.example/v1.mp4", first.getVideoUrl());
        assertEquals(2, first.getProducts().size());
        assertEquals("buy", first.getActionType());
    }

    /** A feed the server no longer knows is expired and its paging state is cleared, so the next page starts anew. */
    @Test
    public void unknownFeedExpires() throws Exception {
        RecommendedVideoFeedRepository feed = new RecommendedVideoFeedRepository();
        feed.setFeedId("feed_gone");
        feed.setCursor("3");
        assertSame(FeedResult.FeedExpired.INSTANCE, page(feed));
        assertNull(feed.getFeedId());
        assertEquals(3, ((FeedResult.Feed<Video>) page(feed)).getItems().size());
    }
}
