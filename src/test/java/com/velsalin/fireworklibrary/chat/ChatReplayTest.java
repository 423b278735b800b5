package com.velsalin.fireworklibrary.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.referral.SignIn;

import com.velsalin.fireworklibrary.chat.data.ChatRepository;
import com.velsalin.fireworklibrary.chat.data.ChatRepositoryKt;
import com.velsalin.fireworklibrary.data.model.ChatMessage;
import com.velsalin.fireworklibrary.livestream.data.model.Livestream;
import com.velsalin.fireworklibrary.livestream.data.model.Replay;
import com.velsalin.fireworklibrary.models.LiveStreamStatus;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat replay: a finished live stream's chat and pinned message follow the replay's playback time,
 * also when the viewer seeks back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReplayTest {

    @Rule
    public final TestRule backend = TestBackend.running();

    @Test
    public void chatAndPinFollowThePlaybackTime() throws Exception {
        // the finished stream's chat is its comments, one every 5 s; its host pins its first product's offers from 3 s
        String asha = SignIn.customer("9876500038", "Asha");
        // Posting order sets each comment's replay time, so "hi" comes first and "does it last?"
        // second.
        for (String text : new String[]{"hi", "does it last?"}) {
            SignIn.post("streaming/addComment", "{\"videoId\":\"v1\",\"customer_id\":\"" + asha + "\",\"text\":\"" + text + "\"}", null);
        }
        // The video id v1 matches the id the comments were posted under.
        ChatRepository repository = ChatRepositoryKt.provideChatRepository("v1");
        ChatViewModel viewModel = new ChatViewModel(repository);
        // REPLAY status is the case in which the view model times the chat by playback; the Replay
        // points at the v1 video.
        Livestream replay = new Livestream("", new Replay("v1", "https://video.example/v1.mp4", null), "v1",
                LiveStreamStatus.REPLAY, "", null, null, true, null, null, null);
        LiveData<List<ChatMessage>> messages = viewModel.getChatMessages(replay);
        List<List<ChatMessage>> seen = new ArrayList<>();
        // observeForever keeps the LiveData active without a lifecycle owner, so getValue reflects
        // updates.
        messages.observeForever(seen::add);

        // Until both answers are in: the chat and the pinned message at 6 s (a new second each time, the model acts on no other).
        long end = System.currentTimeMillis() + 10_000;
        do {
            // Idling the main looper lets the backend's answers post their results before the next
            // time change.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            viewModel.onPlaybackTimeChanged(0);
            viewModel.onPlaybackTimeChanged(6_000);
        } while ((messages.getValue() == null || messages.getValue().isEmpty() || repository.getPinnedMessage().getValue() == null)
                && System.currentTimeMillis() < end);
        assertEquals(List.of("hi"), texts(messages.getValue()));
        assertEquals("10% off on everything with code SUGAR10", repository.getPinnedMessage().getValue().getMessage());

        // At 11 s the second comment's time has passed, so it joins after "hi", in posting order.
        viewModel.onPlaybackTimeChanged(11_000);
        assertEquals(List.of("hi", "does it last?"), texts(messages.getValue()));

        // Seeking back to 2.5 s puts the time before the first comment and before the 3 s pin, so
        // the list empties and the pin clears.
        viewModel.onPlaybackTimeChanged(2_500);
        assertEquals(List.of(), texts(messages.getValue()));
        assertNull(repository.getPinnedMessage().getValue());
    }

    @Test
    public void rowsShowWhoWroteWhatAndTheQuotedLine() {
        ChatAdapter adapter = new ChatAdapter();
        android.widget.FrameLayout parent = new android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());
        ChatMessage answer = new ChatMessage("m3", 7.0, "mod", "moderator", "Yes, it ships today",
                new com.velsalin.fireworklibrary.data.model.Reply("m1", "Does it ship today?", "asha"));
        // Idling the main looper lets the submitted list settle before getItemViewType(0) reads
        // it.
        adapter.submitList(List.of(answer));
        ShadowLooper.idleMainLooper();
        // The holder is created and bound directly, with no RecyclerView, so the row's views can
        // be read at once.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        android.view.View row = holder.itemView;
        assertEquals("mod", ((android.widget.TextView) row.findViewById(com.velsalin.fireworklibrary.R.id.username)).getText().toString());
        assertEquals("Yes, it ships today", ((android.widget.TextView) row.findViewById(com.velsalin.fireworklibrary.R.id.message)).getText().toString());
        // The quoted line's author comes from the Reply, not from the message's own username.
        assertEquals("asha", ((android.widget.TextView) row.findViewById(com.velsalin.fireworklibrary.R.id.reply_username)).getText().toString());
    }

    /**
     * Reduces the messages to their texts, in order, so lists can be compared with List.of.
     */
    private static List<String> texts(List<ChatMessage> messages) {
        List<String> texts = new ArrayList<>();
        for (ChatMessage m : messages) texts.add(m.getMessage());
        return texts;
    }
}
