package com.app.sugarcosmetics.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.adapters.HomePagerAdapter;
import app.base.FeatureFlags;
import minuteloot.MinuteLootState;

/** The home tab (H1-H5, and the story bar of Z1 on it) against the backend stand-in, for a signed-in customer. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private TestCustomer customer;
    private HomeScreenActivity activity;
    private HomeFragment_V2 home;

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        System.setProperty("peltedor.baseUrl", System.getProperty("sugar.api.baseUrl") + "peltedor/v1/");
        // The add-to-bag sound (a raw resource) is playable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        customer = TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
        System.clearProperty("peltedor.baseUrl");
        // A started raid and a loaded play page leave app-wide state (the raid clock, the switches) that later tests must not see.
        FeatureFlags.enable(false);
        FeatureFlags.setRaidActive(false);
        FeatureFlags.setRemainingMillis(null);
        MinuteLootState.setTimerRunning(null);
    }

    private void openHome() throws InterruptedException {
        activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        home = (HomeFragment_V2) ((HomePagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager_home_screen)).getAdapter()).getItem(0);
        TestBackend.waitFor(() -> home.getSections().size() == 3);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The first tile whose tag (of its layout) holds its content item. */
    private static View tile(View view, int layoutTag) {
        if (view.getTag(layoutTag) instanceof ContentData) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), layoutTag);
                if (found != null) return found;
            }
        return null;
    }

    /** A product row's button as the row tags it: the product type and the content item. */
    private View productButton(String productType, String productJson) {
        View button = new View(activity);
        button.setTag(R.string.tag_product_type, productType);
        button.setTag(R.string.tag_adapter_layout_three, new Gson().fromJson("{\"product_json\":" + productJson + "}", ContentData.class));
        return button;
    }

    @Test
    public void theFeedShowsItsSectionsTheStoryBarAndRecentlyViewed() throws Exception {
        JsonObject viewed = new JsonObject();
        viewed.addProperty("product_id", 104);
        TestCustomer.post("postRecentlyViewedProduct", viewed, customer.token());
        openHome();
        View root = home.requireView();
        RecyclerView feed = root.findViewById(R.id.recycler_view_home);
        TestBackend.waitFor(() -> feed.getAdapter().getItemCount() == 4 && find(root, "Offers") != null);
        assertNotNull("the first section's title", find(root, "Offers"));
        feed.scrollToPosition(3);
        TestBackend.waitFor(() -> find(root, "Kohl Of Honour Intense Kajal") != null && find(root, "New in") != null);
        assertEquals("Bestsellers", home.getSections().get(1).getTitle());
        assertNotNull("the recently viewed row", find(root, "Recently Viewed"));
        assertNotNull("the recently viewed product", find(root, "Kohl Of Honour Intense Kajal"));
        assertNotNull("the story bar's groups", find(root.findViewById(R.id.peltedor_view), "New in"));
    }

    @Test
    public void aSingleProductIsAddedToTheBagAndAnOutOfStockOneNotifies() throws Exception {
        JsonObject viewed = new JsonObject();
        viewed.addProperty("product_id", 105);
        TestCustomer.post("postRecentlyViewedProduct", viewed, customer.token());
        openHome();
        home.onClick(productButton("single_product",
                "{\"id\":104,\"title\":\"Kohl Of Honour Intense Kajal\",\"handle\":\"kohl-of-honour-kajal\",\"sugar_type\":0,\"variants\":[{\"id\":10401,\"title\":\"Black\"}]}"));
        TextView items = home.requireView().findViewById(R.id.tvItems);
        TestBackend.waitFor(() -> "1 Items".contentEquals(items.getText()));
        assertEquals("1 Items", items.getText().toString());
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.custom_snackbar).getVisibility());
        assertEquals("1", activity.getCartCountLiveData().getValue());
        assertEquals("the bar's bag", "1", HomeScreenActivityTest.barCount(activity));

        // The out-of-stock mask, recently viewed, has a notify-me button on the recently viewed row.
        RecyclerView feed = home.requireView().findViewById(R.id.recycler_view_home);
        TestBackend.waitFor(() -> feed.getAdapter().getItemCount() == 4);
        feed.scrollToPosition(3);
        TestBackend.waitFor(() -> find(feed, "NOTIFY ME") != null);
        find(feed, "NOTIFY ME").performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("We will notify you when it is back in stock", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRaidBannerShowsAndCountsDownOnceTheRaidStarts() throws Exception {
        openHome();
        View banner = home.requireView().findViewById(R.id.layout_loot_banner);
        TestBackend.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("Raid price 1.00", ((TextView) banner.findViewById(R.id.textview_loot_banner)).getText().toString());

        banner.performClick();
        TextView timer = banner.findViewById(R.id.textview_loot_timer);
        TestBackend.waitFor(() -> timer.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("\\d\\d:[0-5]\\d:[0-5]\\d"));
    }

    @Test
    public void aBannerLinkIsResolvedAndOpensItsCollection() throws Exception {
        openHome();
        TestBackend.waitFor(() -> tile(home.requireView(), R.string.tag_adapter_layout_one) != null);
        tile(home.requireView(), R.string.tag_adapter_layout_one).performClick();
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionActivityV2.class.getName(), opened.getComponent().getClassName());
        assertEquals("bestsellers", opened.getDataString());
    }

    @Test
    public void thePlayTileLoadsThePlayPage() throws Exception {
        openHome();
        View play = new View(activity);
        play.setTag(R.string.tag_adapter_layout_one, new Gson().fromJson("{\"mediaText\":\"Sugar Play\"}", ContentData.class));
        home.onClick(play);
        TestBackend.waitFor(() -> home.getSections().size() == 1);
        assertEquals("Watch and shop", home.getSections().get(0).getTitle());
        assertTrue(home.getSections().get(0).getContentData().get(0).getRedirectUrl().contains("/reels/"));
    }
}
