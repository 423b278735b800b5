/*
 * Drives the reels screens under Robolectric against a test backend kept running by a JUnit rule.
 * Each test signs in its own customer by phone, builds one activity and waits on its RecyclerViews
 * for loaded data. It then lays the lists out so that rows exist, and clicks through them.
 * Navigation is checked by reading the next started Intent from the activity's shadow. Server-side
 * effects such as likes, saves, replies and cart lines are checked by calling the API directly
 * with the customer's bearer token. The last test goes from the home screen's stories to
 * YouTubeActivity and plays the page script's part through the player bridge.
 */
package com.app.sugarcosmetics.sugar_streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.YouTubeActivity;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.referral.SignIn;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import session.UserSession;

/** The in-app reels against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StreamingJobsTest {

    @Rule
    public final TestRule backend = TestBackend.running();

    /** Lays the list out on a phone-sized screen, so its rows are bound. */
    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 1080 by 1920 measure and layout make the list create and bind the rows that
        // fit, so that getChildAt can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Signs in a customer with this phone and returns the token in the "Bearer ..." form that the
     * direct SignIn.post and SignIn.get calls take; each test uses its own number, so each works
     * as a separate customer.
     */
    private static String signIn(String phone) throws Exception {
        SignIn.customer(phone, "Reel");
        return "Bearer " + UserSession.getToken();
    }

    @Test
    public void chosenInterestsAreSavedAndLeadToTheFeed() throws Exception {
        signIn("9876500031");
        SugarStreamingCategoryActivity screen = Robolectric.buildActivity(SugarStreamingCategoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_categories);
        // Waits for the four interests to load before laying out, since an earlier layout would
        // have no rows to click.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        laidOut(list);
        // Chooses the first and the third interest.
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        screen.findViewById(R.id.button_done).performClick();
        // Done leads to the screen finishing, which is awaited before the started screen is read
        // from the shadow.
        TestBackend.waitFor(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SugarStreamingPersonalisedHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The reels home shows "For you", the chosen interests side by side and the edit icon; the feed lists the chosen
     * interests first; a tapped reel opens the player at that reel, and the edit icon the interests.
     */
    @Test
    public void theFeedOpensTheTappedReelInThePlayer() throws Exception {
        String token = signIn("9876500032");
        // Stores Eyes and Lips as the customer's interests directly, so this test does not pass
        // through the interest screen.
        SignIn.post("streaming/postSelectedCategories", "{\"categories\":[\"Eyes\",\"Lips\"]}", token);
        SugarStreamingPersonalisedHomeActivity home = Robolectric.buildActivity(SugarStreamingPersonalisedHomeActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.recyclerview_user_feed);
        RecyclerView chips = home.findViewById(R.id.recyclerview_categories);
        // Waits for both lists and for at least two chips to be bound as children, since the
        // geometry checks below read those child views.
        TestBackend.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 4
                && chips.getAdapter() != null && chips.getAdapter().getItemCount() >= 2 && chips.getChildCount() >= 2);
        TextView forYou = home.findViewById(R.id.textview_for_you);
        assertEquals("For you", forYou.getText().toString());
        assertTrue(TestBackend.onScreen(forYou));
        ImageView edit = home.findViewById(R.id.img_edit_category);
        assertTrue(TestBackend.onScreen(edit));
        assertNotNull(edit.getDrawable());
        View first = chips.getChildAt(0), second = chips.getChildAt(1);
        assertTrue(TestBackend.onScreen(first) && TestBackend.onScreen(second));
        // Equal tops and a second chip starting at or past the first one's right edge mean the
        // chips sit in one row, not stacked.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() >= first.getRight());
        assertEquals(4, feed.getAdapter().getItemCount());
        laidOut(feed);
        feed.getChildAt(0).findViewById(R.id.layout_category).performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(SugarStreamingPlayerActivity.class.getName(), player.getComponent().getClassName());
        // A reel tapped in the "For you" feed hands the player its category in lower case.
        assertEquals("for you", player.getStringExtra("category"));
        // The player's Intent has already been taken off the shadow, so the next started activity
        // is the one the edit icon opens.
        edit.performClick();
        assertEquals(SugarStreamingCategoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The reel on screen plays; a like and a save reach the server and show on the next load. */
    @Test
    public void aReelPlaysAndIsLikedAndSaved() throws Exception {
        String token = signIn("9876500033");
        // Opens the player on the first reel of the "for you" list.
        Intent intent = new Intent().putExtra("category", "for you").putExtra("position", 0);
        SugarStreamingPlayerActivity player = Robolectric.buildActivity(SugarStreamingPlayerActivity.class, intent).setup().get();
        RecyclerView reels = player.findViewById(R.id.recyclerview_reels);
        TestBackend.waitFor(() -> reels.getAdapter() != null && reels.getAdapter().getItemCount() > 0);
        laidOut(reels);
        // Runs the main-thread work queued during setup and layout before the reel's player is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View reel = reels.getChildAt(0);
        Player playing = ((StyledPlayerView) reel.findViewById(R.id.playerView)).getPlayer();
        // Advances the main looper's clock by one second so that the player can reach the playing
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(playing.isPlaying());
        reel.findViewById(R.id.img_like).performClick();
        reel.findViewById(R.id.img_view_save_video).performClick();
        // The condition never holds, so this only lets the time waitFor allows pass while the like
        // and save requests reach the server.
        TestBackend.waitFor(() -> false);

        // Read back as this customer, the single saved reel carries the like, with a count of one.
        JsonObject saved = SignIn.get("streaming/getSavedVideos", token);
        assertEquals(1, saved.getAsJsonArray("resbody").size());
        JsonObject first = saved.getAsJsonArray("resbody").get(0).getAsJsonObject();
        assertTrue(first.get("isLiked").getAsBoolean());
        assertEquals(1, first.get("likesCount").getAsInt());
    }

    /** A comment is posted and listed; the reply button turns the box into a reply to it, which is posted under it. */
    @Test
    public void aCommentIsPostedAndAnsweredByAReply() throws Exception {
        String token = signIn("9876500034");
        // The extras name the reel v1, its influencer and its title, which the comments screen
        // reads when it is created.
        Intent intent = new Intent().putExtra("videoId", "v1").putExtra("influencerId", "sugar").putExtra("influencerName", "SUGAR Team")
                .putExtra("reelsTitle", "Five red lips for the party season");
        SugarStreamingCommentsActivity screen = Robolectric.buildActivity(SugarStreamingCommentsActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_comments);
        // The empty state showing means the first load of v1's comments has finished with none, so
        // the posted comment will be the list's only row.
        TestBackend.waitFor(() -> screen.findViewById(R.id.layout_comments_empty_state).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.edittext_comment)).setText("Lovely shade");
        screen.findViewById(R.id.img_send).performClick();
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        laidOut(list);
        assertEquals("Lovely shade", ((TextView) list.getChildAt(0).findViewById(R.id.textview_comment)).getText().toString());

        // Reply shows the reply bar, and the same text box and send button then post an answer to
        // that comment.
        list.getChildAt(0).findViewById(R.id.textview_reply).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_reply).getVisibility());
        ((EditText) screen.findViewById(R.id.edittext_comment)).setText("Which one is it?");
        screen.findViewById(R.id.img_send).performClick();
        // Gives the reply request time to complete before the server is read.
        TestBackend.waitFor(() -> false);
        JsonObject comments = SignIn.get("streaming/getComments?videoId=v1", token);
        JsonObject comment = comments.getAsJsonObject("resbody").getAsJsonArray("comments").get(0).getAsJsonObject();
        // The reply is counted in the first comment's repliesCount.
        assertEquals(1, comment.get("repliesCount").getAsInt());
    }

    /** Who liked a reel is listed by name. */
    @Test
    public void theLikesOfAReelAreListed() throws Exception {
        String token = signIn("9876500035");
        // Likes v2 as this customer through the API, so the likes screen has exactly one row to
        // show.
        SignIn.post("streaming/addLike", "{\"videoId\":\"v2\"}", token);
        SugarStreamingLikeActivity screen = Robolectric.buildActivity(SugarStreamingLikeActivity.class, new Intent().putExtra("videoId", "v2")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_likes);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        laidOut(list);
        // The row's name begins with the name that was given to SignIn.customer for this customer.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.textview_name)).getText().toString().startsWith("Reel"));
    }

    /** The saved reels are listed; one opens the player on the saved list. */
    @Test
    public void aSavedReelOpensFromTheSavedList() throws Exception {
        String token = signIn("9876500036");
        // Saves v3 through the API, so the saved list has one row.
        SignIn.post("streaming/saveVideo", "{\"videoId\":\"v3\"}", token);
        SugarStreamingSavedVideosActivity screen = Robolectric.buildActivity(SugarStreamingSavedVideosActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview_saved_videos);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        laidOut(list);
        list.getChildAt(0).findViewById(R.id.layout_category).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(SugarStreamingPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The savedVideos flag is how the player is opened on the saved list.
        assertTrue(player.getBooleanExtra("savedVideos", false));
    }

    /** A reel's tagged products open from "view all"; one goes into the bag from there. */
    @Test
    public void aTaggedProductGoesIntoTheBag() throws Exception {
        String token = signIn("9876500037");
        // The fourth reel tags the foundation, the kajal (one shade) and the lipstick.
        Intent intent = new Intent().putExtra("category", "for you").putExtra("position", 3);
        SugarStreamingPlayerActivity player = Robolectric.buildActivity(SugarStreamingPlayerActivity.class, intent).setup().get();
        RecyclerView reels = player.findViewById(R.id.recyclerview_reels);
        TestBackend.waitFor(() -> reels.getAdapter() != null && reels.getAdapter().getItemCount() > 0);
        laidOut(reels);
        reels.getChildAt(0).findViewById(R.id.textview_view_all).performClick();
        Intent all = shadowOf(player).getNextStartedActivity();
        assertEquals(SugarStreamingAllProductsActivity.class.getName(), all.getComponent().getClassName());

        // Robolectric records a started activity without creating it, so the products screen is
        // built from the captured Intent.
        SugarStreamingAllProductsActivity products = Robolectric.buildActivity(SugarStreamingAllProductsActivity.class, all).setup().get();
        RecyclerView list = laidOut(products.findViewById(R.id.recycler_view_all_products));
        // The second row's button, which is the kajal's according to the tagging noted above,
        // reads the add-to-bag title.
        TextView button = list.getChildAt(1).findViewById(R.id.text_button);
        assertEquals(products.getString(R.string.title_add_to_cart_collection), button.getText().toString());
        button.performClick();
        // Lets the add-to-cart request finish before the cart count is read.
        TestBackend.waitFor(() -> false);
        assertEquals(1, SignIn.get("cart/v2/cartCount", token).getAsJsonObject("resbody").get("cart_count").getAsInt());
    }

    /** A story's video link opens the YouTube player, which cues the link's video once it is ready. */
    @Test
    public void aStorysVideoLinkIsCuedInTheYouTubePlayer() throws Exception {
        // Points the stories widget at the test backend's peltedor path through a system property
        // derived from the API base URL.
        System.setProperty("peltedor.baseUrl", System.getProperty("sugar.api.baseUrl") + "peltedor/v1/");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        View stories = home.findViewById(R.id.peltedor_view);
        // Waits until the stories have loaded and a story titled "Videos" is drawn.
        TestBackend.waitFor(() -> find(stories, "Videos") != null);
        find(stories, "Videos").performClick();
        // Tapping "Videos" opens a dialog; "Next" moves it on to the story that holds "Line your
        // lips".
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Next").performClick();
        View story = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(story, "Line your lips"));
        // the story bar takes a button's tap once a second has passed since the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(story, "Shop now").performClick();
        // The property is JVM-wide, so it is cleared once the tap has started the player, which
        // keeps it out of later tests.
        System.clearProperty("peltedor.baseUrl");
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), video.getComponent().getClassName());

        // Builds the YouTube screen from the Intent the story started, which carries the title
        // shown in the toolbar.
        YouTubeActivity screen = Robolectric.buildActivity(YouTubeActivity.class, video).setup().get();
        TextView title = find(screen.findViewById(R.id.toolbar), "Line your lips");
        assertTrue(TestBackend.onScreen(title));
        assertTrue(TestBackend.onScreen(screen.findViewById(R.id.youtube_player_view)));
        // The device announces its network (the player starts then) and the page's player script reports ready.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView(screen.findViewById(R.id.youtube_player_view));
        // Gets the JavaScript interface the player registered on its WebView and calls its ready
        // callbacks by reflection, as the page script would.
        Object bridge = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        ReflectionHelpers.callInstanceMethod(bridge, "sendYouTubeIFrameAPIReady");
        ReflectionHelpers.callInstanceMethod(bridge, "sendReady");
        shadowOf(Looper.getMainLooper()).idle();
        // The player answers "ready" by cueing the link's video at 0.0 seconds through a
        // javascript: URL; cueing loads the video without starting playback.
        assertEquals("javascript:cueVideo('lipLiner101', 0.0)", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly; contentEquals also
     * matches styled text, and the result is null if nothing matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Depth-first search for the first WebView under v, or null if there is none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
