/*
 * Exercises the reel player manager through a feed row's data binding. Binding a feed item with a
 * URL gives the row a player, and playAt on the manager's companion plays the row at that position
 * and pauses the one playing before. The analytics tracker's last event is read after the main
 * looper's clock is moved forward. releaseAll runs after each test, so one test's players don't
 * carry into the next.
 */
package app.reels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker3;
import app.databinding.FeedItemBinding;

/**
 * A reel row bound to its feed item starts a player for the reel; the screen's play call plays it, and the
 * analytics messages arrive at their playback positions. A reel the player can't load shows the error text.
 */
@RunWith(RobolectricTestRunner.class)
public class ReelPlayerManagerTest {

    /**
     * Names of the player states reported through callback, in order.
     */
    private final List<String> reports = new ArrayList<>();

    /**
     * Only buffering, ready and playing are recorded; the attach and position callbacks are
     * ignored.
     */
    private final PlayerStateCallback callback = new PlayerStateCallback() {
        @Override public void onBuffering(Player player) { reports.add("buffering"); }
        @Override public void onReady(long duration, Player player) { reports.add("ready"); }
        @Override public void onPlaying(long duration, Player player) { reports.add("playing"); }
        @Override public void onPlayerAttached(Player player) { }
        @Override public void onPositionChanged(long position, Player player) { }
        @Override public void onPlayerTimeChanged(long position, Player player) { }
    };

    @After
    public void release() {
        // Releases every player the manager holds.
        ReelPlayerManager.Companion.releaseAll();
    }

    /**
     * Inflates the row layout without a parent, binds a feed with the given URL and position, and
     * idles the main looper so posted work finishes before the binding is returned.
     */
    private FeedItemBinding bind(String url, int position) {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.adapter_sugar_streaming_player, null);
        FeedItemBinding binding = new FeedItemBinding(null, root);
        UserFeed feed = new UserFeed();
        feed.setVideoId("v" + position);
        feed.setTitle("Reel " + position);
        feed.setUrl(url);
        binding.setCallback(callback);
        binding.setFeed(feed);
        binding.setPosition(position);
        // Applies the values set above at once instead of waiting for the next frame.
        binding.executePendingBindings();
        shadowOf(Looper.getMainLooper()).idle();
        return binding;
    }

    @Test
    public void aBoundReelPlaysAndReportsItsProgress() {
        FeedItemBinding binding = bind("http://127.0.0.1/reels/v0.m3u8", 0);
        Player player = binding.playerView.getPlayer();
        // Only ready has been reported after binding, so the player is prepared but not yet
        // playing.
        assertEquals(List.of("ready"), reports);

        // Plays the row bound at position 0.
        ReelPlayerManager.Companion.playAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertTrue(reports.contains("playing"));

        // Five seconds of looper time in, the last event is the start. Ten seconds later, fifteen
        // in all, it is a progress event whose sixth value (index 5) names the 15-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("trackVideoStart", AnalyticsTracker3.getLastEvent().getFirst());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("trackVideoProgress", AnalyticsTracker3.getLastEvent().getFirst());
        assertEquals("sugar_reel_progress_15sec", AnalyticsTracker3.getLastEvent().getSecond().get(5));

        // Switching to another reel pauses this one.
        FeedItemBinding next = bind("http://127.0.0.1/reels/v1.m3u8", 1);
        ReelPlayerManager.Companion.playAt(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The first reel's player stops, while its row keeps the same player object.
        assertTrue(!player.isPlaying());
        assertTrue(next.playerView.getPlayer().isPlaying());
        assertSame(player, binding.playerView.getPlayer());
    }

    @Test
    public void aReelWithoutAddressShowsTheErrorText() {
        // An empty URL makes the binding show the error toast.
        bind("", 2);
        assertEquals("Oops! Error occurred while playing media.", ShadowToast.getTextOfLatestToast());
    }
}
