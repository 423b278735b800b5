package com.velsalin.fireworklibrary.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.app.sugarcosmetics.TestBackend;
import com.velsalin.fireworklibrary.FwSDK;
import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.SdkStatus;
import com.velsalin.fireworklibrary.models.FeedLayout;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A host's video feed view on a channel lays out the stand-in's four videos with their titles. It runs in a sandbox
 * of its own (native graphics): the library starts once a process, on its first foreground, which FwSDKTest watches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoFeedViewTest {

    @Rule
    public final TestRule backend = TestBackend.running();

    /** The catalogue videos' titles, in the feed's order. */
    private static final List<String> TITLES = Arrays.asList("Five red lips for the party season", "Smokey eyes with one kajal",
            "Find your foundation shade", "A 5-minute everyday look");

    /** The rows' titles (the text views that show a video's title), in the list's order. */
    private static void titles(View view, List<TextView> found) {
        if (view instanceof TextView && TITLES.contains(((TextView) view).getText().toString())) found.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) titles(((ViewGroup) view).getChildAt(i), found);
    }

    @Test
    public void aChannelFeedShowsItsFourTitledVideos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class);
        List<SdkStatus> statuses = new CopyOnWriteArrayList<>();
        FwSDK.initialize(app, "client-1", null, (status, reason) -> statuses.add(status));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestBackend.waitFor(() -> statuses.contains(SdkStatus.Initialized));
        assertTrue(statuses.contains(SdkStatus.Initialized));

        // What a host does: the view in its screen, on a channel, as a grid.
        VideoFeedView feed = new VideoFeedView(host);
        feed.setChannel("sugar");
        feed.setLayout(FeedLayout.GRID);
        host.setContentView(feed);
        RecyclerView list = feed.findViewById(R.id.recycler_view);
        List<TextView> shown = new ArrayList<>();
        TestBackend.waitFor(() -> {
            shown.clear();
            titles(list, shown);
            return shown.size() == 4;
        });
        assertEquals(4, shown.size());
        for (TextView title : shown) {
            assertTrue(title.getText() + " on screen", TestBackend.onScreen(title));
            assertEquals(2, title.getMaxLines());
        }
    }
}
