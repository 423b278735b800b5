/*
 * Drives the home tab, HomeFragment_V2, against the test backend for a signed-in customer on a 411
 * by 891 dp screen. Each test calls openHome, which builds HomeScreenActivity, takes the fragment
 * from pager item 0 and waits for its four sections. The tests then reach views through the
 * helpers: row scrolls the feed to a section, item scrolls that section's own list, find and tile
 * search the view tree depth-first, and tap climbs to the nearest clickable ancestor. Teardown
 * resets the peltedor URL, the feature switches and the raid timer, because these are app-wide and
 * would carry into later tests.
 */
package com.app.sugarcosmetics.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.entity.homeV2.ContentData;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivityTest;
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2;
import com.google.gson.JsonObject;
import com.velsalin.fireworklibrary.FwSDK;
import com.velsalin.fireworklibrary.models.Video;
import com.velsalin.fireworklibrary.views.EventReportingHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import analytics.AnalyticsTracker3;
import app.adapters.HomePagerAdapter;
import app.adapters.HomeSectionAdapter;
import app.base.FeatureFlags;
import minuteloot.MinuteLootState;

/** The home tab (and the story bar on it) against the backend stand-in, for a signed-in customer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeJobsTest {
    private TestCustomer customer;
    private HomeScreenActivity activity;
    /**
     * Set by openHome; every test calls openHome before it uses this field, row or the activity.
     */
    private HomeFragment_V2 home;

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        // Points the peltedor client at the same server, using the sugar.api.baseUrl property read
        // after the backend has started plus the peltedor/v1/ path; stopBackend clears it.
        System.setProperty("peltedor.baseUrl", System.getProperty("sugar.api.baseUrl") + "peltedor/v1/");
        // The add-to-bag sound (a raw resource) is playable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        customer = TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
        // Cleared so the property does not reach other test classes that run in the same JVM.
        System.clearProperty("peltedor.baseUrl");
        // A started raid and a loaded play page leave app-wide state (the raid clock, the switches) that later tests must not see.
        FeatureFlags.enable(false);
        FeatureFlags.setRaidActive(false);
        FeatureFlags.setRemainingMillis(null);
        MinuteLootState.setTimerRunning(null);
    }

    private void openHome() throws InterruptedException {
        activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // The home tab is item 0 of the pager's HomePagerAdapter, taken straight from the adapter.
        home = (HomeFragment_V2) ((HomePagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager_home_screen)).getAdapter()).getItem(0);
        // The backend's home feed has four sections. Waiting for all of them keeps row(n) from
        // looking for a section that has not loaded yet.
        TestBackend.waitFor(() -> home.getSections().size() == 4);
    }

    /** The feed's row at position, scrolled onto the screen. */
    private View row(int position) throws InterruptedException {
        RecyclerView feed = home.requireView().findViewById(R.id.recycler_view_home);
        // Waits until the adapter holds the position at all, because scrolling past the item count
        // would find no holder.
        TestBackend.waitFor(() -> feed.getAdapter().getItemCount() > position);
        ((LinearLayoutManager) feed.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // After the scroll a layout pass is still pending. Waiting until none is requested and a
        // holder exists means the returned view has been laid out at that position.
        TestBackend.waitFor(() -> !feed.isLayoutRequested() && feed.findViewHolderForAdapterPosition(position) != null);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The item at position of a row's own list, scrolled onto the screen. */
    private static View item(View row, int position) throws InterruptedException {
        RecyclerView list = row.findViewById(R.id.recycler_view_section);
        list.scrollToPosition(position);
        // The inner list also binds lazily, so the holder is polled after the scroll.
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Searches depth-first for the first TextView whose text equals the given text, and returns
     * null when none does. contentEquals compares against the CharSequence, so styled text still
     * matches.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                // The first match in child order wins, so when two views carry the same label the
                // earlier one is returned.
                if (found != null) return found;
            }
        return null;
    }

    /** A tap on the view, which the nearest view that listens for it takes (as a tile takes a tap on its name). */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The loop walks up from the passed view to the first ancestor with a click listener, so a
        // tap on a tile's label reaches the tile.
        view.performClick();
    }

    /** The view is shown on the screen, with a size. */
    public static void assertOnScreen(View view) {
        assertNotNull(view);
        // Besides isShown, the width and height must be positive and the global visible rect
        // non-empty. This rules out a view that is attached but laid out at zero size or scrolled
        // fully out of view.
        assertTrue(view + " is shown with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect()));
    }

    /** The first tile whose tag (of its layout) holds its content item. */
    private static View tile(View view, int layoutTag) {
        // Works like find but matches on the tag stored under layoutTag. For example, with
        // R.string.tag_adapter_layout_one it returns the first view in child order whose tag under
        // that key is a ContentData.
        if (view.getTag(layoutTag) instanceof ContentData) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), layoutTag);
                if (found != null) return found;
            }
        return null;
    }

    /** The offers, the story bar's groups, and the videos' row, whose video events reach the app's trackers. */
    @Test
    public void theFeedShowsItsSectionsTheStoryBarAndForwardsVideoEvents() throws Exception {
        openHome();
        View root = home.requireView();
        // The offers section and the story bar load separately, the story bar from the peltedor
        // URL, so both are awaited together before either is asserted.
        TestBackend.waitFor(() -> find(root, "Offers") != null && find(root.findViewById(R.id.peltedor_view), "New in") != null);
        assertOnScreen(find(root, "Offers"));
        assertOnScreen(find(root.findViewById(R.id.peltedor_view), "New in"));

        assertOnScreen(find(row(3), "Watch and shop"));
        // Row 3 is the videos section. Once it is bound, the video library's listener must be the
        // adapter's forwarder.
        assertTrue(FwSDK.INSTANCE.getVideoEventListener() instanceof HomeSectionAdapter.VideoEventForwarder);
        // A helper bound to video v2 at position 0 builds the event params, so the event can be
        // raised by hand through the installed listener.
        EventReportingHelper video = new EventReportingHelper(activity);
        Video played = new Video();
        played.setId("v2");
        video.bindVideo(played, 0);
        FwSDK.INSTANCE.getVideoEventListener().onVideoEvent("video-click-cta", video.getEventParams());
        // The first element of the tracker's last event names the call it received, which shows
        // that the forwarded event reached AnalyticsTracker3.
        assertEquals("logVideoEvent", AnalyticsTracker3.INSTANCE.getLastEvent().getFirst());
    }

    /** The bestsellers show their names, prices and buttons; the kajal's add, tapped twice, puts two in the bag. */
    @Test
    public void bestsellersShowTheirPricesAndAreAddedToTheBag() throws Exception {
        openHome();
        View bestsellers = row(1);
        assertOnScreen(find(bestsellers, "Bestsellers"));
        // The lipstick at item 0 shows SELECT SHADE where an add button would be; the kajal at
        // item 2 shows the add button.
        View lipstick = item(bestsellers, 0);
        assertOnScreen(find(lipstick, "Matte Attack Lipstick"));
        assertOnScreen(find(lipstick, "\u20b9799"));
        assertOnScreen(find(lipstick, "SELECT SHADE"));
        View kajal = item(bestsellers, 2);
        assertOnScreen(find(kajal, "Kohl Of Honour Intense Kajal"));
        assertOnScreen(find(kajal, "\u20b9299"));
        View add = find(kajal, activity.getString(R.string.title_add_to_cart_collection));
        assertOnScreen(add);

        // tvItems is the home fragment's bag summary. After each add it must read one more item:
        // first 1 Items, then 2 Items.
        TextView items = home.requireView().findViewById(R.id.tvItems);
        add.performClick();
        TestBackend.waitFor(() -> "1 Items".contentEquals(items.getText()));
        // The second tap waits for the first add to show, so the two adds reach the server one
        // after the other and the final 2 Items reflects both.
        add.performClick();
        TestBackend.waitFor(() -> "2 Items".contentEquals(items.getText()));
        assertOnScreen(items);
        assertEquals("2 Items", items.getText().toString());
        // The activity's cart count LiveData must hold the same total, as a string.
        assertEquals("2", activity.getCartCountLiveData().getValue());
    }

    /** Six named category tiles; a tile opens its collection, whose title shows. */
    @Test
    public void theCategoryTilesAreNamedAndOpenTheirCollections() throws Exception {
        openHome();
        View categories = row(2);
        // Each of the six names in the categories row (row 2) must be visible.
        for (String name : new String[]{"Lips", "Face", "Eyes", "Skincare", "Bestsellers", "Gifting"}) assertOnScreen(find(categories, name));
        // find returns the label; tap climbs from it to the tile's listener.
        tap(find(categories, "Eyes"));
        // The collection may start only after other work, so the test polls for the started intent
        // before taking it.
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionActivityV2.class.getName(), opened.getComponent().getClassName());
        // The captured intent is replayed into a real CollectionActivityV2, so its toolbar title
        // can be checked once it has loaded.
        CollectionActivityV2 eyes = Robolectric.buildActivity(CollectionActivityV2.class, opened).setup().get();
        TextView title = eyes.findViewById(R.id.collection_toolbar_title);
        TestBackend.waitFor(() -> "Eyes".contentEquals(title.getText()));
        assertEquals("Eyes", title.getText().toString());
        assertOnScreen(title);
    }

    /** The recently viewed kajal's add puts it in the bag; the sold-out mask's button notifies. */
    @Test
    public void theRecentlyViewedRowAddsAndNotifies() throws Exception {
        // Two products are posted as viewed before the home screen opens, so the recently viewed
        // row (row 4) has them when it loads.
        for (long id : new long[]{105, 104}) {
            JsonObject viewed = new JsonObject();
            viewed.addProperty("product_id", id);
            TestCustomer.post("postRecentlyViewedProduct", viewed, customer.token());
        }
        openHome();
        View viewed = row(4);
        assertOnScreen(find(viewed, "Recently Viewed"));
        View kajal = item(viewed, 0);
        assertOnScreen(find(kajal, "Kohl Of Honour Intense Kajal"));
        View add = find(kajal, activity.getString(R.string.title_add_to_cart_collection));
        assertOnScreen(add);
        add.performClick();
        TextView items = home.requireView().findViewById(R.id.tvItems);
        TestBackend.waitFor(() -> "1 Items".contentEquals(items.getText()));
        assertEquals("1 Items", items.getText().toString());
        assertEquals("1", activity.getCartCountLiveData().getValue());
        // barCount reads the count on the bag in the action bar, so one add must update both the
        // fragment's summary and the activity's bar.
        assertEquals("the bar's bag", "1", HomeScreenActivityTest.barCount(activity));

        // Item 1 of the row is the sold-out product, whose button reads NOTIFY ME.
        View notify = find(item(viewed, 1), "NOTIFY ME");
        assertOnScreen(notify);
        notify.performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("We will notify you when it is back in stock", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRaidBannerShowsAndCountsDownOnceTheRaidStarts() throws Exception {
        openHome();
        View banner = home.requireView().findViewById(R.id.layout_loot_banner);
        // The banner stays hidden until the raid data arrives, so the test waits for it to become
        // visible before reading its text.
        TestBackend.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("Raid price 1.00", ((TextView) banner.findViewById(R.id.textview_loot_banner)).getText().toString());

        // Clicking the banner starts the raid; after that the timer text must take the form of
        // three two-digit groups.
        banner.performClick();
        TextView timer = banner.findViewById(R.id.textview_loot_timer);
        TestBackend.waitFor(() -> timer.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        // The wait accepts any two-digit groups. The assert then narrows the minutes and seconds
        // to 00 through 59, so for example 01:59:59 passes and 01:60:00 fails.
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("\\d\\d:[0-5]\\d:[0-5]\\d"));
    }

    @Test
    public void aBannerLinkIsResolvedAndOpensItsCollection() throws Exception {
        openHome();
        // The first tile carrying a ContentData under the layout-one tag is the banner, which is
        // tapped once it exists.
        TestBackend.waitFor(() -> tile(home.requireView(), R.string.tag_adapter_layout_one) != null);
        tile(home.requireView(), R.string.tag_adapter_layout_one).performClick();
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionActivityV2.class.getName(), opened.getComponent().getClassName());
        // The banner's link must be resolved to the collection handle bestsellers, passed as the
        // intent's data.
        assertEquals("bestsellers", opened.getDataString());
    }

    /** The categories' play tile loads the play page, whose videos show. */
    @Test
    public void thePlayTileLoadsThePlayPage() throws Exception {
        openHome();
        View play = find(row(2), "Sugar Play");
        assertOnScreen(play);
        tap(play);
        // Tapping the play tile replaces the feed with the play page's single section, so the wait
        // checks both the section count and the shown title.
        TestBackend.waitFor(() -> home.getSections().size() == 1 && find(home.requireView(), "Watch and shop") != null);
        assertEquals("Watch and shop", home.getSections().get(0).getTitle());
        // The play section's first content item must link under /reels/.
        assertTrue(home.getSections().get(0).getContentData().get(0).getRedirectUrl().contains("/reels/"));
        assertOnScreen(find(home.requireView(), "Watch and shop"));
    }
}
