/*
 * Tests the full-screen player view with real ExoPlayer instances under Robolectric, whose main
 * looper runs posted work only when the test idles it. A shared helper builds the view as
 * inflation would. Each test then sets an address with setUrl, asks for playback with
 * updatePlayback, and reads the current player back through getExoPlayer.
 */
package com.velsalin.fireworkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The full-screen player's view starts a player for its address, plays it once ready and pauses on request; a
 * new address releases the old player, and a source error releases it and tells the ad listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FireworkExoPlayerTest {

    /**
     * The PlayerView must already be a child when onFinishInflate runs, since the tests expect the
     * view's player to appear on getChildAt(0).
     */
    private FireworkExoPlayer newPlayerView() {
        Context context = RuntimeEnvironment.getApplication();
        FireworkExoPlayer view = new FireworkExoPlayer(context);
        PlayerView playerView = new PlayerView(context);
        view.addView(playerView);
        view.onFinishInflate();
        return view;
    }

    @Test
    public void playsItsAddressOncePreparedAndSwitchesAddresses() {
        FireworkExoPlayer view = newPlayerView();
        PlayerView playerView = (PlayerView) view.getChildAt(0);
        view.setUrl("https://cdn.test/videos/v1.m3u8");
        view.updatePlayback(true);
        ExoPlayer first = view.getExoPlayer();
        assertSame(first, playerView.getPlayer());
        // Runs the work posted on the main looper. The READY and playing asserts below depend on
        // it having run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Player.STATE_READY, first.getPlaybackState());
        assertTrue(first.isPlaying());
        // The view turns off the PlayerView's built-in controls.
        assertFalse(playerView.getUseController());

        view.updatePlayback(false);
        assertFalse(first.isPlaying());

        // Switching the address releases the old player at once: both the view and the PlayerView
        // drop it, and it reports STATE_IDLE as ExoPlayer does after release().
        view.setUrl("https://cdn.test/videos/v2.mp4");
        assertNull(view.getExoPlayer());
        assertNull(playerView.getPlayer());
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        view.updatePlayback(true);
        // A fresh player is built for the new address rather than reusing the released one.
        assertNotSame(first, view.getExoPlayer());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getExoPlayer().isPlaying());
    }

    @Test
    public void sourceErrorReleasesThePlayerAndReportsAnAdError() {
        FireworkExoPlayer view = newPlayerView();
        view.setUrl("https://cdn.test/videos/v1.mpd");
        view.updatePlayback(true);
        int[] adErrors = {0};
        // Set after playback has started. Only onAdError is counted; the other callbacks are left
        // empty.
        view.setImaListener(new FireworkExoPlayer.AdEventListener() {
            @Override public void onAdLoaded() { }
            @Override public void onAdError() { adErrors[0]++; }
            @Override public void onAdSkipped() { }
            @Override public void onAdEnded() { }
        });
        // Calls onPlayerError directly with a source-type error instead of making a load actually
        // fail.
        view.onPlayerError(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, null,
                PlaybackException.ERROR_CODE_IO_UNSPECIFIED));
        // One error gives exactly one onAdError call, and by then the view has dropped its player.
        assertEquals(1, adErrors[0]);
        assertNull(view.getExoPlayer());
    }
}
