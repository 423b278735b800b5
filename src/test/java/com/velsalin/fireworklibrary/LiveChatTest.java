package com.velsalin.fireworklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.velsalin.fireworklibrary.chat.ChatService;
import com.velsalin.fireworklibrary.chat.WebsocketSource;
import com.velsalin.fireworklibrary.chat.api.model.WebsocketEvent;
import com.velsalin.fireworklibrary.views.FireworkViewPagerContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.Channel;

/**
 * Live chat: a shared link to the live catalogue video opens the player on its live stream, whose chat runs on the
 * backend stand-in's socket. The viewer gets a chat name, enters the chat and is greeted by the host; two lines typed
 * and posted show in the chat list, reach the stand-in, and reach a second viewer of the same stream. In the chat, a
 * swipe leaves the viewer on the live stream.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (the instrumented package sets it apart): the video library keeps process-wide state (the SDK's
// services, its initialization, feeds, the chat socket), which this player, started against its own backend, sets;
// the library's other tests keep theirs.
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = "com.velsalin.fireworklibrary.chat.api.model")
public class LiveChatTest {

    @Before
    public void startBackend() throws Exception {
        System.setProperty("fw.baseUrl", "http://127.0.0.1:" + BackendServer.start(0) + "/fw");
    }

    @After
    public void stopBackend() {
        System.clearProperty("fw.baseUrl");
        BackendServer.stop();
    }

    @Test
    public void sharedLiveVideoChatsThroughTheStreamSocket() throws Exception {
        ActivityController<PlaybackActivity> player =
                Robolectric.buildActivity(PlaybackActivity.class, PlayLinkTest.openSharedLink("v4", 37)).setup();
        View page = player.get().getWindow().getDecorView();

        // the live page joins the stream's chat: the name the stream gave shows, with the button that enters the chat
        waitFor(() -> shown(page, R.id.username) != null && ((TextView) shown(page, R.id.username)).getText().length() > 0);
        TextView name = (TextView) shown(page, R.id.username);
        assertNotNull(name);
        String me = name.getText().toString();
        assertTrue(me, me.startsWith("Viewer "));
        onScreen(name);
        View enter = shown(page, R.id.tap_to_enter);
        onScreen(enter);

        // a second viewer of the same stream
        ChatService socket = new ChatService("wss://live.example/socket/websocket");
        socket.connectToSocket();
        WebsocketSource second = new WebsocketSource(socket, "v4", "asha");
        waitFor(() -> {
            second.connect();
            return second.getEventChannel() != null;
        });
        Channel<WebsocketEvent> secondSees = second.getEventChannel();
        assertNotNull(secondSees);
        assertEquals("asha", receive(secondSees, "join_reply").getPayload().get("username"));

        // entering the chat: the host greets the viewer with the stream's audience and what is on
        tap(enter);
        waitFor(() -> row(page, "Welcome " + me + "!") != null);
        TextView greeting = row(page, "Welcome " + me + "!");
        assertNotNull(greeting);
        assertEquals("Welcome " + me + "! 2 watching. On now: Ace Of Face Foundation Stick at \u20b91199.00", greeting.getText().toString());
        onScreen(greeting);

        String[] lines = {"Does the stick suit oily skin?", "Which shade for wheatish skin?"};
        for (String line : lines) {
            TextView input = (TextView) shown(page, R.id.chat_input);
            tap(input);
            waitFor(() -> shown(page, R.id.chat_post) != null);
            View post = shown(page, R.id.chat_post);
            assertNotNull(post);
            input.setText(line);
            waitFor(post::isEnabled);
            assertTrue(post.isEnabled());
            onScreen(input);
            onScreen(post);
            tap(post);
            waitFor(() -> row(page, line) != null);
            TextView shownLine = row(page, line);
            assertNotNull(line, shownLine);
            onScreen(shownLine);
            assertEquals(me, ((TextView) ((View) shownLine.getParent()).findViewById(R.id.username)).getText().toString());
        }

        // both lines reached the stand-in from this viewer, and the second viewer
        List<String> kept = new ArrayList<>();
        for (JsonObject l : BackendServer.store().liveChat("v4")) {
            if (l.get("username").getAsString().equals(me)) kept.add(l.get("text").getAsString());
        }
        assertEquals(List.of(lines), kept);
        assertEquals(lines[0], receive(secondSees, "message", lines[0]).getPayload().get("text"));
        assertEquals(me, receive(secondSees, "message", lines[1]).getPayload().get("username"));

        // in the chat, a swipe across the player leaves the viewer on the live stream
        FireworkViewPagerContainer pages = page.findViewById(R.id.view_pager);
        ViewPager2 pager = pages.getViewPager();
        int live = pager.getCurrentItem();
        assertTrue(pager.getAdapter().getItemCount() > live + 1);
        swipe(pages);
        assertEquals(live, pager.getCurrentItem());

        second.disconnect();
        player.pause().stop().destroy();
    }

    /** Runs the main looper with its clock at the real clock's pace until done holds, at most fifteen seconds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A finger's tap on the view's middle. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's swipe from right to left across the view's middle. */
    private static void swipe(View v) {
        long t = SystemClock.uptimeMillis();
        float w = v.getWidth(), y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void onScreen(View v) {
        assertTrue(v + " on screen", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
    }

    /** The view with this id that is shown (the live tools are shown on the live video's page only), or null. */
    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The chat list's row whose line starts with the text, or null. */
    private static TextView row(View page, String text) {
        ViewGroup list = (ViewGroup) shown(page, R.id.recycler_view_chat);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView line = list.getChildAt(i).findViewById(R.id.message);
            if (line != null && line.getText().toString().startsWith(text)) return line;
        }
        return null;
    }

    /** The next event of that type (with that text, if given) that the viewer's channel hands on, within five seconds each. */
    private static WebsocketEvent receive(Channel<WebsocketEvent> events, String type, String... text) throws InterruptedException {
        while (true) {
            WebsocketEvent e = BuildersKt.runBlocking(Dispatchers.getIO(),
                    (scope, continuation) -> kotlinx.coroutines.TimeoutKt.withTimeout(5000, (s, c) -> events.receive(c), continuation));
            if (e.getEventType().equals(type) && (text.length == 0 || text[0].equals(e.getPayload().get("text")))) return e;
        }
    }
}
