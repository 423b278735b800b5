package com.app.sugarcosmetics.searchscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchResultAdapter;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.collections.CatalogueJobsTest;
import com.app.sugarcosmetics.collections.CollectionBottomSheetDialogFragment;
import com.app.sugarcosmetics.collections.FiltersActivity;
import com.app.sugarcosmetics.entity.search.Results;
import com.app.sugarcosmetics.homescreen.HomeJobsTest;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Search and its recent and trending searches through the search screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchJobsTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        System.setProperty("sugar.search.baseUrl", System.getProperty("sugar.api.baseUrl"));
        // Any media the screen prepares reports a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
        // Clearing the property keeps a later test from inheriting this search URL.
        System.clearProperty("sugar.search.baseUrl");
    }

    private static PagedList<Results> results(UpdateSearchScreenActivity screen) {
        // getCurrentList stays null until the adapter is given its first page.
        return ((SearchResultAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view_search)).getAdapter()).getCurrentList();
    }

    private static String firstTitle(UpdateSearchScreenActivity screen) {
        PagedList<Results> list = results(screen);
        // Returns null both when there is no list yet and when it is empty, so waits on a title
        // simply keep polling.
        return list == null || list.isEmpty() ? null : list.get(0).getTitle();
    }

    /**
     * Only the text is set and nothing is submitted; the tests then wait for results to load for
     * the typed word.
     */
    private static void type(UpdateSearchScreenActivity screen, String word) {
        ((EditText) screen.findViewById(R.id.editext_search)).setText(word);
    }

    /** A guest's "lip" finds the three lip products; sorted high to low the kit (999.00) comes first. */
    @Test
    public void aGuestsWordFindsItsProductsWhichSort() throws Exception {
        UpdateSearchScreenActivity screen = Robolectric.buildActivity(UpdateSearchScreenActivity.class).setup().get();
        type(screen, "lip");
        TestBackend.waitFor(() -> results(screen) != null && results(screen).size() == 3);
        assertEquals(3, results(screen).size());

        screen.findViewById(R.id.button_sort).performClick();
        // This condition is never true, so nothing ends the wait early, and the sort sheet is read
        // only after the wait returns.
        TestBackend.waitFor(() -> false);
        RecyclerView options = CollectionBottomSheetDialogFragment.Companion.getInstance().requireView().findViewById(R.id.recycler_view_sort);
        // The sheet's list is measured and laid out by hand at 1000 by 1000 so that its rows exist
        // as child views that the loop can scan.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = options.getChildAt(i).findViewById(R.id.textview_filter);
            // Clicks the option whose label matches; contentEquals compares with whatever
            // CharSequence the label holds.
            if ("Price: High to Low".contentEquals(option.getText())) option.performClick();
        }
        // The kit at 999.00 is the dearest of the three, so high-to-low sorting puts it first.
        TestBackend.waitFor(() -> "Lip Care Kit".equals(firstTitle(screen)));
        assertEquals("Lip Care Kit", firstTitle(screen));
    }

    /** A signed-in customer's "kajal" is searched too: the kajal shows, and its add puts it in the bag. */
    @Test
    public void aSignedInCustomersWordFindsTheKajalWhichGoesToTheBag() throws Exception {
        TestCustomer.signIn("9876500012", "Asha", "Rao", "asha.kajal@example.com");
        UpdateSearchScreenActivity screen = Robolectric.buildActivity(UpdateSearchScreenActivity.class).setup().get();
        type(screen, "kajal");
        RecyclerView grid = screen.findViewById(R.id.recycler_view_search);
        // Waits both for the kajal to come first and for its card to be laid out, because the
        // card's views are read next.
        TestBackend.waitFor(() -> "Kohl Of Honour Intense Kajal".equals(firstTitle(screen)) && grid.findViewHolderForAdapterPosition(0) != null);
        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        TextView title = card.findViewById(R.id.textview_title_search);
        assertEquals("Kohl Of Honour Intense Kajal", title.getText().toString());
        HomeJobsTest.assertOnScreen(title);
        TextView add = card.findViewById(R.id.button);
        assertEquals(screen.getString(R.string.title_add_to_cart_collection), add.getText().toString());
        HomeJobsTest.assertOnScreen(add);
        add.performClick();
        TextView badge = screen.findViewById(R.id.textview_quantity_search_screen);
        // The bag badge reads 1 and becomes visible after the add call returns.
        TestBackend.waitFor(() -> "1".contentEquals(badge.getText()) && badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
    }

    /** The search's filter: "lip" filtered to lipsticks on the collection's filter screen leaves the one lipstick. */
    @Test
    public void aFilterNarrowsTheResults() throws Exception {
        UpdateSearchScreenActivity screen = Robolectric.buildActivity(UpdateSearchScreenActivity.class).setup().get();
        type(screen, "lip");
        TestBackend.waitFor(() -> results(screen) != null && results(screen).size() == 3);
        // Filter opens once an answer with its facets is in (not while a page loads).
        TestBackend.waitFor(() -> {
            screen.findViewById(R.id.button_filter).performClick();
            return shadowOf(screen).peekNextStartedActivityForResult() != null;
        });
        Intent toFilters = shadowOf(screen).getNextStartedActivityForResult().intent;
        // chooseFilter picks "Lipstick" on the filter screen and returns that screen with its
        // result already set.
        FiltersActivity filters = CatalogueJobsTest.chooseFilter(toFilters, "Lipstick");
        // The filter screen's result code and intent are passed back to the search screen as its
        // activity result.
        shadowOf(screen).receiveResult(toFilters, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        TestBackend.waitFor(() -> results(screen) != null && results(screen).size() == 1);
        assertEquals(1, results(screen).size());
        assertEquals("Matte Attack Lipstick", firstTitle(screen));
        // The label counts the one active filter.
        assertEquals("Filters (1)", ((TextView) screen.findViewById(R.id.textview_filter)).getText().toString());
    }

    /** A word without a match shows the empty state with the sections to browse instead. */
    @Test
    public void aWordWithoutMatchesShowsTheEmptyStateWithItsSections() throws Exception {
        UpdateSearchScreenActivity screen = Robolectric.buildActivity(UpdateSearchScreenActivity.class).setup().get();
        type(screen, "zzzqqq");
        RecyclerView sections = screen.findViewById(R.id.update_search_not_found_rv);
        // The empty-state sections load on their own, so the wait is for the list to have items.
        TestBackend.waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.update_search_not_found).getVisibility());
        assertTrue(sections.getAdapter().getItemCount() > 0);
    }

    private static int chips(UpdateSearchScreenActivity screen, int group) {
        // A ChipGroup's child count is its number of chips.
        return ((ChipGroup) screen.findViewById(group)).getChildCount();
    }

    /** A signed-in customer's submitted search (not the word's beginnings typed on the way) is kept and listed next time with the trending searches; clearing the history empties it. */
    @Test
    public void recentSearchesAreListedWithTheTrendingOnesAndCleared() throws Exception {
        TestCustomer.signIn("9876500011", "Asha", "Rao", "asha.search@example.com");
        UpdateSearchScreenActivity first = Robolectric.buildActivity(UpdateSearchScreenActivity.class).setup().get();
        // The trending chips are waited for first, so the first screen's initial load is done
        // before typing starts.
        TestBackend.waitFor(() -> chips(first, R.id.recycler_view_frequently_searched) > 0);
        // The three prefixes are typed on the way to "matte"; only the IME done action below
        // submits a search.
        for (String word : new String[]{"mat", "matt", "matte"}) type(first, word);
        ((EditText) first.findViewById(R.id.editext_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestBackend.waitFor(() -> false);

        // A second screen reads the stored history again from the start.
        UpdateSearchScreenActivity screen = Robolectric.buildActivity(UpdateSearchScreenActivity.class).setup().get();
        TestBackend.waitFor(() -> chips(screen, R.id.recycler_view_history) > 0 && chips(screen, R.id.recycler_view_frequently_searched) > 0);
        // Only the submitted "matte" was kept, not the prefixes "mat" or "matt".
        assertEquals(1, chips(screen, R.id.recycler_view_history));
        assertEquals("matte", ((Chip) ((ChipGroup) screen.findViewById(R.id.recycler_view_history)).getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.content_search_history).getVisibility());
        assertEquals("Lips", ((Chip) ((ChipGroup) screen.findViewById(R.id.recycler_view_frequently_searched)).getChildAt(0)).getText().toString());
        int trending = chips(screen, R.id.recycler_view_frequently_searched);

        // Clearing the history hides its section, and the count taken just before is the baseline
        // for the trending check below.
        screen.findViewById(R.id.textview_clear_history).performClick();
        TestBackend.waitFor(() -> screen.findViewById(R.id.content_search_history).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.content_search_history).getVisibility());
        // Each trending search is still listed once.
        assertEquals(trending, chips(screen, R.id.recycler_view_frequently_searched));
    }
}
