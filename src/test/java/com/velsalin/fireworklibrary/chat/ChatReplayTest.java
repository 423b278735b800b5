package com.velsalin.fireworklibrary.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.LiveData;

import com.velsalin.fireworklibrary.api.ChatRemoteDataSource;
import com.velsalin.fireworklibrary.chat.api.model.WebsocketEvent;
import com.velsalin.fireworklibrary.chat.data.ChatRepositoryImpl;
import com.velsalin.fireworklibrary.data.model.ChatMessage;
import com.velsalin.fireworklibrary.livestream.data.model.Livestream;
import com.velsalin.fireworklibrary.livestream.data.model.Replay;
import com.velsalin.fireworklibrary.models.LiveStreamStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.channels.Channel;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * X5 (replay): a finished live stream's chat and pinned message follow the replay's playback time,
 * also when the viewer seeks back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReplayTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        System.clearProperty("fw.baseUrl");
        server.shutdown();
    }

    @Test
    public void chatAndPinFollowThePlaybackTime() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/fw/live_streams/ls1/chats")) {
                    return new MockResponse().setBody("{\"entries\":["
                            + "{\"id\":\"m1\",\"elapsed_time\":2.0,\"username\":\"asha\",\"user_type\":\"viewer\",\"text\":\"hi\"},"
                            + "{\"id\":\"m2\",\"elapsed_time\":5.0,\"username\":\"host\",\"user_type\":\"host\",\"text\":\"welcome\"}],"
                            + "\"next_page\":null}");
                }
                if (path.startsWith("/fw/live_streams/ls1/actions")) {
                    return new MockResponse().setBody("{\"entries\":[{\"elapsed_time\":3.0,\"type\":\"pin_message\","
                            + "\"payload\":{\"id\":\"a1\",\"type\":\"text\",\"text\":\"Use code LIVE10\"}}],\"next_page\":null}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("fw.baseUrl", "http://127.0.0.1:" + server.getPort() + "/fw");

        ChatRepositoryImpl repository = new ChatRepositoryImpl(new NoSocket(), new ChatRemoteDataSource(), "ls1");
        ChatViewModel viewModel = new ChatViewModel(repository);
        Livestream replay = new Livestream("", new Replay("ls1", "https://video.example/ls1.mp4", null), "ls1",
                LiveStreamStatus.REPLAY, "", null, null, true, null, null, null);
        LiveData<List<ChatMessage>> messages = viewModel.getChatMessages(replay);
        List<List<ChatMessage>> seen = new ArrayList<>();
        messages.observeForever(seen::add);

        // Until both answers are in: the chat and the pinned message at 4 s (a new second each time, the model acts on no other).
        long end = System.currentTimeMillis() + 10_000;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            viewModel.onPlaybackTimeChanged(0);
            viewModel.onPlaybackTimeChanged(4_000);
        } while ((messages.getValue() == null || messages.getValue().isEmpty() || repository.getPinnedMessage().getValue() == null)
                && System.currentTimeMillis() < end);
        assertEquals(List.of("m1"), ids(messages.getValue()));
        assertEquals("Use code LIVE10", repository.getPinnedMessage().getValue().getMessage());

        viewModel.onPlaybackTimeChanged(6_000);
        assertEquals(List.of("m1", "m2"), ids(messages.getValue()));

        viewModel.onPlaybackTimeChanged(2_500);
        assertEquals(List.of("m1"), ids(messages.getValue()));
        assertNull(repository.getPinnedMessage().getValue());
    }

    @Test
    public void rowsShowWhoWroteWhatAndTheQuotedLine() {
        ChatAdapter adapter = new ChatAdapter();
        android.widget.FrameLayout parent = new android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());
        ChatMessage answer = new ChatMessage("m3", 7.0, "mod", "moderator", "Yes, it ships today",
                new com.velsalin.fireworklibrary.data.model.Reply("m1", "Does it ship today?", "asha"));
        adapter.submitList(List.of(answer));
        ShadowLooper.idleMainLooper();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        android.view.View row = holder.itemView;
        assertEquals("mod", ((android.widget.TextView) row.findViewById(com.velsalin.fireworklibrary.R.id.username)).getText().toString());
        assertEquals("Yes, it ships today", ((android.widget.TextView) row.findViewById(com.velsalin.fireworklibrary.R.id.message)).getText().toString());
        assertEquals("asha", ((android.widget.TextView) row.findViewById(com.velsalin.fireworklibrary.R.id.reply_username)).getText().toString());
    }

    private static List<String> ids(List<ChatMessage> messages) {
        List<String> ids = new ArrayList<>();
        for (ChatMessage m : messages) ids.add(m.getId());
        return ids;
    }

    /** A replay opens no socket. */
    private static final class NoSocket implements WebsocketSourceInterface {
        @Override public void connect() {}
        @Override public void pushMessage(String eventType, Map<String, ?> payload) {}
        @Override public Channel<WebsocketEvent> getEventChannel() { return null; }
        @Override public void disconnect() {}
    }
}
