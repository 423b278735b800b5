/*
 * Robolectric tests that drive the collection screen, the filter screen, the categories tab and
 * the bag against TestBackend, which is started before each test and stopped after it.
 * openCollection opens a collection from a link and returns once its grid holds products. The
 * tests then tap views, take the intents the shadows record, build the target activities
 * themselves and wait on TestBackend.waitFor conditions before asserting. chooseFilter and
 * firstTitle are the shared steps for picking a filter value and reading the grid's first product.
 */
package com.app.sugarcosmetics.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import app.collection.BannerPagerAdapter;
import app.collection.CollectionAdapter;

import com.app.sugarcosmetics.OnScreen;
import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.homescreen.HomeJobsTest;
import com.app.sugarcosmetics.homescreen.view.fragments.categoriesV3.CategoriesFragmentV3;
import com.app.sugarcosmetics.cartscreen2.CartActivityV2;
import com.app.sugarcosmetics.entity.collection.Banner;
import com.app.sugarcosmetics.entity.collection.Result;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Categories, a collection with sort and filter and adding from its grid against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {

    /**
     * Runs before each test. The media info provider gives every data source a 500 ms length with
     * no preparation delay, so the shadowed player has media info for the sound whatever source it
     * is given.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        // The phone plays the add-to-bag sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Runs after each test, so the next test's startBackend begins a backend of its own.
     */
    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /**
     * Builds the screen from a collections link whose last path segment is the handle. setup()
     * runs create, start and resume, and the method returns only once the grid has an adapter with
     * at least one item.
     */
    static CollectionActivityV2 openCollection(String handle) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://in.shop.example/collections/" + handle));
        CollectionActivityV2 screen = Robolectric.buildActivity(CollectionActivityV2.class, intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view_collections);
        // The adapter is checked for null first because it can still be unset right after setup();
        // a collection that answers with no products keeps this condition false.
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        return screen;
    }

    @Test
    public void aCollectionListsItsProducts() throws Exception {
        CollectionActivityV2 screen = openCollection("lips");
        RecyclerView grid = screen.findViewById(R.id.recycler_view_collections);
        // The lips collection answers with four products.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Lips", ((TextView) screen.findViewById(R.id.collection_toolbar_title)).getText().toString());

        // A tap on a product's card opens its page.
        View card = grid.findViewById(R.id.root);
        // grid.findViewById returns the first descendant with the root id, which is the first card
        // laid out.
        OnScreen.assertShown(card);
        card.performClick();
        // getNextStartedActivity takes the intent the shadow recorded for the tap; its data
        // carries the product handle, not a full link.
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductScreenActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("matte-attack-lipstick", product.getData().toString());
    }

    /** The kajal's card button adds it to the bag; the bag badge counts it. */
    @Test
    public void aCardsAddPutsTheProductInTheBag() throws Exception {
        CollectionActivityV2 screen = openCollection("eyes");
        RecyclerView grid = screen.findViewById(R.id.recycler_view_collections);
        // A view holder exists only after the grid has laid out its first row, so this is waited
        // for before reading the card.
        TestBackend.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        TextView add = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button);
        // The card's button carries the add label here, which shows the kajal is in stock.
        assertEquals(screen.getString(R.string.title_add_to_cart_collection), add.getText().toString());
        add.performClick();
        TextView badge = screen.findViewById(R.id.textview_quantity);
        // contentEquals compares the badge's CharSequence directly; both visibility and text are
        // awaited because the count arrives after the add call returns.
        TestBackend.waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));
        assertEquals("1", badge.getText().toString());

        // The bag screen is built on its own after the add, and its product list fills in only
        // after it loads, hence the wait.
        CartActivityV2 bag = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        TestBackend.waitFor(() -> bag.getCartProducts() != null && !bag.getCartProducts().isEmpty());
        assertEquals(1, bag.getCartProducts().size());
        assertEquals("Kohl Of Honour Intense Kajal", bag.getCartProducts().get(0).getTitle());
    }

    /** The title of the grid's first product. */
    private static String firstTitle(RecyclerView grid) {
        // getCurrentList is null until a first page is submitted; both the null and the empty case
        // give null, so a waitFor comparing "Lip Care Kit".equals(null) just stays false instead
        // of throwing.
        PagedList<Result> list = ((CollectionAdapter) grid.getAdapter()).getCurrentList();
        return list == null || list.isEmpty() ? null : list.get(0).getProduct_json().getTitle();
    }

    /** The filter screen that toFilters starts, with the value ticked in its first facet and Done tapped. */
    public static FiltersActivity chooseFilter(Intent toFilters, String value) {
        // Built from the captured intent, so the filter screen gets the extras the collection
        // screen put in it.
        FiltersActivity filters = Robolectric.buildActivity(FiltersActivity.class, toFilters).setup().get();
        RecyclerView values = filters.findViewById(R.id.recycler_view_child);
        // The RecyclerView makes no child rows until it is measured and laid out; only rows that
        // fit in the 1000 by 2000 area exist, so a value below that height is not found.
        values.measure(0, 0);
        values.layout(0, 0, 1000, 2000);
        for (int i = 0; i < values.getChildCount(); i++) {
            View row = values.getChildAt(i);
            // Rows are matched by label, and every row whose label matches gets ticked.
            if (value.contentEquals(((TextView) row.findViewById(R.id.textview_filter)).getText())) {
                CheckBox box = row.findViewById(R.id.checkbox_filter);
                // The box is marked pressed before the click, as a touch would leave it.
                box.setPressed(true);
                box.performClick();
            }
        }
        // Done is expected to finish the screen with its result set; the assert checks that it
        // finished.
        filters.findViewById(R.id.button_done).performClick();
        assertTrue(filters.isFinishing());
        return filters;
    }

    /** Lips, its title with Sort and Filter on screen: sorted high to low it starts with the kit (999.00); filtered to lipsticks it holds the one lipstick. */
    @Test
    public void aCollectionIsSortedAndFiltered() throws Exception {
        CollectionActivityV2 screen = openCollection("lips");
        RecyclerView grid = screen.findViewById(R.id.recycler_view_collections);
        TextView title = screen.findViewById(R.id.collection_toolbar_title);
        TestBackend.waitFor(() -> "Lips".contentEquals(title.getText()));
        HomeJobsTest.assertOnScreen(title);
        HomeJobsTest.assertOnScreen(HomeJobsTest.find(screen.findViewById(R.id.button_sort), "Sort"));
        HomeJobsTest.assertOnScreen(HomeJobsTest.find(screen.findViewById(R.id.button_filter), "Filter"));
        HomeJobsTest.assertOnScreen(grid.getChildAt(0));
        // Lips is not a bulk-buy collection, so its bulk bar stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_bulk_buy).getVisibility());

        screen.findViewById(R.id.button_sort).performClick();
        // Sort opens a dialog, not an activity, so its options are read from the latest dialog the
        // shadow recorded.
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_sort);
        options.measure(0, 0);
        // Same reason as in chooseFilter: without a layout pass the options list has no rows to
        // search.
        options.layout(0, 0, 1000, 1000);
        View highToLow = null;
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            // The click listener sits on the row's layout_sort_main view, so that view is kept
            // rather than the row itself.
            if ("Price: High to Low".contentEquals(((TextView) row.findViewById(R.id.textview_filter)).getText())) highToLow = row.findViewById(R.id.layout_sort_main);
        }
        // If no row has the label, highToLow is still null here and the click throws a
        // NullPointerException.
        highToLow.performClick();
        // Sorting starts a new load, so the first title is awaited; the kit is the dearest product
        // at 999.00.
        TestBackend.waitFor(() -> "Lip Care Kit".equals(firstTitle(grid)));
        assertEquals("Lip Care Kit", firstTitle(grid));
        // Showing the grid asks for the page after its last product; the filter screen opens on
        // the facets of the newest answer, so that page (empty) is waited for before Filter.
        TestBackend.waitFor(() -> screen.getCollectionResponse() != null && screen.getCollectionResponse().getResbody() != null
                && screen.getCollectionResponse().getResbody().getResult() != null && screen.getCollectionResponse().getResbody().getResult().isEmpty());

        // Filter starts FiltersActivity for a result, so the intent is taken from the
        // started-for-result record.
        screen.findViewById(R.id.button_filter).performClick();
        Intent toFilters = shadowOf(screen).getNextStartedActivityForResult().intent;
        FiltersActivity filters = chooseFilter(toFilters, "Lipstick");
        // receiveResult hands the filter screen's result code and intent back to the collection
        // screen, as returning from it would.
        shadowOf(screen).receiveResult(toFilters, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        // The Lipstick filter leaves one product, so the count is awaited to drop from four to
        // one.
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Matte Attack Lipstick", firstTitle(grid));
    }


    /** The bestsellers come in bulk mode, all picked, the bulk bar in the sort bar's place; its add puts them all in the bag. */
    @Test
    public void aBulkBuyCollectionAddsItsPickedProducts() throws Exception {
        // Bestsellers answers in bulk mode, so the bulk bar is shown instead of the sort bar.
        CollectionActivityV2 screen = openCollection("bestsellers");
        TextView add = screen.findViewById(R.id.button_add_bulk_buy);
        // The label shows the amount for the picked products, and it reaches this text only once
        // all of them are picked and priced.
        TestBackend.waitFor(() -> "Add Selected to Cart(2297.0)".contentEquals(add.getText()));
        HomeJobsTest.assertOnScreen(add);
        HomeJobsTest.assertOnScreen(screen.findViewById(R.id.button_select_all));
        add.performClick();

        CartActivityV2 bag = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        // All three picked products must reach the bag; the count is polled because the bag loads
        // after setup.
        TestBackend.waitFor(() -> bag.getCartProducts() != null && bag.getCartProducts().size() == 3);
        assertEquals(3, bag.getCartProducts().size());
    }

    /** The categories tab (home's tab 1, here alone in its own screen) lists Lips; its tile opens its product types; a type opens the Lips collection. */
    @Test
    public void aCategoryOpensItsCollection() throws Exception {
        // A bare AppCompatActivity hosts the fragment so the tab can be tested without the home
        // screen.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CategoriesFragmentV3.Companion.newInstance()).commitNow();
        RecyclerView tree = home.findViewById(R.id.fragment_CategoriesV3_recycler);
        TestBackend.waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() > 0);
        // The tree gets a layout pass so its first tile exists as a child view.
        tree.measure(0, 0);
        tree.layout(0, 0, 1000, 3000);
        View lips = tree.getChildAt(0);
        assertEquals("LIPS", ((TextView) lips.findViewById(R.id.adapter_categories_l1_tv1)).getText().toString());

        // Tapping the tile's header shows its nested list of product types, which is awaited by
        // visibility.
        lips.findViewById(R.id.adapters_categories_layout1).performClick();
        RecyclerView types = lips.findViewById(R.id.adapter_categories_l1_recycler1);
        TestBackend.waitFor(() -> types.getVisibility() == View.VISIBLE);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 1000);
        View lipstick = types.getChildAt(0);
        assertEquals("Lipstick", ((TextView) lipstick.findViewById(R.id.adapter_categories_l2_title)).getText().toString());
        lipstick.performClick();

        // Robolectric does not launch the started activity, so the intent is taken from the shadow
        // and the collection is built from it by hand.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CollectionActivityV2.class.getName(), opened.getComponent().getClassName());
        CollectionActivityV2 collection = Robolectric.buildActivity(CollectionActivityV2.class, opened).setup().get();
        RecyclerView grid = collection.findViewById(R.id.recycler_view_collections);
        // The title is set after the collection loads, so it is awaited before the assert.
        TestBackend.waitFor(() -> "Lips".contentEquals(((TextView) collection.findViewById(R.id.collection_toolbar_title)).getText()));
        assertEquals("Lips", ((TextView) collection.findViewById(R.id.collection_toolbar_title)).getText().toString());
    }

    /** The sold-out mask's card offers notify-me; a signed-in customer's tap is registered, a guest is asked to log in. */
    @Test
    public void aSoldOutCardsNotifyMeIsRegisteredForASignedInCustomer() throws Exception {
        // The first pass runs as a guest.
        CollectionActivityV2 guest = openCollection("skincare");
        RecyclerView grid = guest.findViewById(R.id.recycler_view_collections);
        TestBackend.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        TextView notify = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button);
        assertEquals(guest.getString(R.string.title_notify_me), notify.getText().toString());
        notify.performClick();
        // The condition never holds, so this only gives the tap's work time to run before checking
        // that no toast appeared.
        TestBackend.waitFor(() -> false);
        // A guest gets no back-in-stock toast; the tap leads to a login prompt instead.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // The customer signs in before the screen is opened again, so the new screen is built with
        // the signed-in state.
        TestCustomer.signIn("9876500031", "Asha", "Rao", "asha.notify@example.com");
        CollectionActivityV2 screen = openCollection("skincare");
        RecyclerView signedIn = screen.findViewById(R.id.recycler_view_collections);
        TestBackend.waitFor(() -> signedIn.findViewHolderForAdapterPosition(0) != null);
        signedIn.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button).performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("We will notify you when it is back in stock", ShadowToast.getTextOfLatestToast());
    }

    /** Gifting holds the gift card and a gift box whose answer has no variants ("variants": []): both cards show, the box's without price or button. */
    @Test
    public void aProductWithoutVariantsShowsItsCardBesideTheOthers() throws Exception {
        CollectionActivityV2 screen = openCollection("gifting");
        RecyclerView grid = screen.findViewById(R.id.recycler_view_collections);
        // Waiting for the view holder at position 1 makes sure both cards are bound before either
        // is read.
        TestBackend.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, grid.getAdapter().getItemCount());

        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        OnScreen.assertShows("E-Gift Card", card.findViewById(R.id.textview_title_collection));
        OnScreen.assertShows("\u20B9500", card.findViewById(R.id.textview_price_collection));

        View box = grid.findViewHolderForAdapterPosition(1).itemView;
        OnScreen.assertShows("Festive Gift Box", box.findViewById(R.id.textview_title_collection));
        // With no variants there is no price, so the price view is GONE and takes no room.
        assertEquals(View.GONE, box.findViewById(R.id.textview_price_collection).getVisibility());
        // The button is INVISIBLE rather than GONE, so it keeps its space and the box's card stays
        // the same height as the others.
        assertEquals(View.INVISIBLE, box.findViewById(R.id.button).getVisibility());
    }

    /** A timer banner's page that the pager lets go of stops counting down. */
    @Test
    public void aTimerBannerPageLetGoStopsCounting() throws Exception {
        CollectionActivityV2 screen = openCollection("lips");
        BannerPagerAdapter banners = screen.getBannerAdapter();
        // A banner with a start and an end time, which is the kind whose page shows a countdown.
        banners.addBanners(new ArrayList<>(List.of(new Banner(null, "lips", "Sale", "2020-01-01T00:00:00.000Z", "2099-01-01T00:00:00.000Z", 1))));
        ViewGroup pager = screen.findViewById(R.id.view_pager_banner);
        // The page is created and released at once, the way the pager does when it lets a page go.
        View page = (View) banners.instantiateItem(pager, 0);
        banners.destroyItem(pager, 0, page);
        // Moves the main looper's clock ahead two seconds; a countdown still running would post
        // ticks and fill the hours field, so an empty field shows it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", ((TextView) page.findViewById(R.id.hours)).getText().toString());
    }
}
