/*
 * Drives a story bar on a Robolectric activity against a local backend. The bar loads its groups,
 * a tapped group opens a dialog, and the test finds views in it by their text. Clicks on buttons,
 * poll options and product cards are checked through what a recording listener collected. The
 * backend runs once for the whole class, and its address goes into a system property before any
 * view is built. Each test starts from a fresh bar whose setup waits until groups have loaded.
 */
package app.peltedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavio.peltedor.PeltedorDataSource;
import com.fentavio.peltedor.PeltedorInit;
import com.fentavio.peltedor.PeltedorListener;
import com.fentavio.peltedor.PeltedorView;
import com.fentavio.peltedor.Story;
import com.fentavio.peltedor.StoryComponent;
import com.fentavio.peltedor.StoryGroup;
import com.fentavio.peltedor.StoryPollComponent;
import com.fentavio.peltedor.analytics.PeltedorEvent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Stories: groups from the backend stand-in, through StoryManager, the queue, the filters and the layer decoders. */
@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
    /**
     * Stories whose action was clicked, in click order; tests read entry 0 as the first click.
     */
    private final List<Story> actions = new ArrayList<>();
    /**
     * Components the user interacted with, such as an answered poll, filled by Recorder.
     */
    private final List<StoryComponent> interactions = new ArrayList<>();
    /**
     * Event types reported to the listener; tests check only that an event is present, not its
     * order.
     */
    private final List<PeltedorEvent> events = new ArrayList<>();
    /**
     * Groups reported as loaded; the setup loop stops as soon as this holds any.
     */
    private final List<StoryGroup> loaded = new ArrayList<>();
    private PeltedorView view;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server pick a free port, and the returned port builds the base URL. The
        // property is set here, before any test's setup builds a view.
        System.setProperty("peltedor.baseUrl", "http://127.0.0.1:" + BackendServer.start(0) + "/peltedor/v1/");
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the server once, after every test in the class has run.
        BackendServer.stop();
    }

    @Before
    public void showStoryBar() throws Exception {
        // setup() takes the activity through create, start and resume, so the view is attached to
        // a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PeltedorView(activity);
        activity.setContentView(view);
        // The listener goes in before setPeltedorInit, because the loop below waits for the load
        // to reach Recorder.
        view.setPeltedorListener(new Recorder());
        view.setPeltedorInit(new PeltedorInit("YOUR_PELTEDOR_INSTANCE_TOKEN"));
        // Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper each
        // time so posted callbacks run. It stops once loaded holds groups. If loading never
        // finishes, the loop just ends and the test fails at its first lookup.
        for (int i = 0; i < 250 && loaded.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void storyBarShowsTheEnabledGroupsAndTheCallToActionReachesTheHandler() {
        assertNotNull(find(view, "New in"));
        assertNotNull(find(view, "Quiz time"));
        // find returns null when no view shows the text, so a null here means the group is absent
        // from the bar.
        assertEquals("a disabled group stays out", null, find(view, "Old sale"));

        // A clicked group opens its stories in a dialog, which storyScreen fetches.
        find(view, "New in").performClick();
        View story = storyScreen();
        assertNotNull(find(story, "Lip week"));
        find(story, "Shop now").performClick();

        // The handler receives the Story itself, and its media carries the action URL.
        assertEquals("https://in.shop.example/collections/lips", actions.get(0).getMedia().getActionUrl());
        // Only membership is checked, so other events in between don't matter.
        assertTrue(events.contains(PeltedorEvent.StoryGroupOpened));
        assertTrue(events.contains(PeltedorEvent.StoryCTAClicked));
    }

    @Test
    public void pollAnswerReachesTheListener() {
        find(view, "New in").performClick();
        // Each storyScreen call re-reads the latest dialog, so the poll option is looked up after
        // Next has taken effect.
        find(storyScreen(), "Next").performClick();
        find(storyScreen(), "Gloss").performClick();

        // The first recorded interaction is the poll answer. Index 1 means the second option,
        // counted from zero.
        StoryPollComponent poll = (StoryPollComponent) interactions.get(0);
        assertEquals("poll1", poll.getId());
        assertEquals(1, poll.getSelectedOptionIndex());
        assertTrue(events.contains(PeltedorEvent.StoryPollAnswered));
    }

    @Test
    public void productCardShowsTitleAndPricesAndOpensTheProduct() {
        find(view, "New in").performClick();
        View story = storyScreen();
        TextView title = find(story, "Matte Attack Lipstick");
        assertNotNull(title);
        assertNotNull(find(story, "\u20b9799"));
        // The old price must be struck through. The test masks the strike-through bit rather than
        // comparing all flags, since other paint flags may be set.
        assertTrue((find(story, "\u20b9999").getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        ((View) title.getParent().getParent()).performClick();
        // The click on the title's grandparent, the card view, reaches peltedorActionClicked like
        // a call to action and carries the product's URL.
        assertEquals("https://in.shop.example/products/matte-attack-lipstick", actions.get(0).getMedia().getActionUrl());
    }

    /**
     * Returns the decor view of the most recent dialog, after asserting that the dialog is
     * showing.
     */
    private static View storyScreen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly, or null when
     * none matches. contentEquals compares against any CharSequence, so styled text matches too.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Copies loaded groups, clicked stories, events and interacted components into the test's
     * lists; the remaining callbacks do nothing.
     */
    private class Recorder implements PeltedorListener {
        @Override public void peltedorLoaded(PeltedorView v, List<StoryGroup> groups, PeltedorDataSource source) { loaded.addAll(groups); }
        @Override public void peltedorLoadFailed(PeltedorView v, String error) {}
        @Override public void peltedorActionClicked(PeltedorView v, Story story) { actions.add(story); }
        @Override public void peltedorEvent(PeltedorView v, PeltedorEvent event, StoryGroup group, Story story, StoryComponent component) { events.add(event); }
        @Override public void peltedorUserInteracted(PeltedorView v, StoryGroup group, Story story, StoryComponent component) { interactions.add(component); }
        @Override public void peltedorStoryShown(PeltedorView v) {}
        @Override public void peltedorStoryShowFailed(PeltedorView v, String error) {}
        @Override public void peltedorStoryDismissed(PeltedorView v) {}
    }
}
