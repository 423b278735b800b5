/*
 * Runs wishlist flows for a signed-in customer under Robolectric. Each test starts the test
 * backend and signs in, then seeds wishes straight through the API with wish. It drives a screen
 * and checks both what it draws and what the server holds, through wishlistSize and cartCount.
 * Rows are reached with shownRow, which scrolls a list and waits until the row at that position is
 * bound. The tests cover the heart on a collection card, moving to the bag and removing on the
 * wishlist screen, and the wishlist strip in the bag tab.
 */
package com.app.sugarcosmetics.wishlist;

import static com.app.sugarcosmetics.OnScreen.assertShown;
import static com.app.sugarcosmetics.OnScreen.assertShows;
import static com.app.sugarcosmetics.OnScreen.scrolledTo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The wishlist and adding to it from a listing, for a signed-in customer against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WishlistJobsTest {

    /**
     * Signed in anew before each test; its token authorizes the direct API calls.
     */
    private TestCustomer customer;

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        // Gives every media source a 500 ms duration and no preparation delay, so the sound played
        // on adding to the bag can be set up under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        customer = TestCustomer.signIn("9876500021", "Asha", "Rao", "asha.wish@example.com");
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /**
     * Checked exceptions become an IllegalStateException, so this can be called from inside the
     * waitFor conditions.
     */
    private int wishlistSize() {
        try {
            return TestCustomer.post("wishlist/getWishlist", new JsonObject(), customer.token()).getAsJsonArray("resbody").size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private int cartCount() {
        try {
            return TestCustomer.post("cart/v2/cartCount", new JsonObject(), customer.token()).get("cart_count").getAsInt();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds one product shade to the wishlist through the API; the order of the calls sets the
     * wishlist's row order, as the rows in the second test show.
     */
    private void wish(long productId, long variantId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("product_id", productId);
        body.addProperty("variant_id", variantId);
        TestCustomer.post("wishlist/addWishlist", body, customer.token());
    }

    /** The list's row at a position, scrolled to, as the screen draws it. */
    private static View shownRow(RecyclerView list, int position) throws InterruptedException {
        // Scrolls first, since a row far down the list is not bound until it comes into view; the
        // wait covers the rebind after the scroll.
        list.scrollToPosition(position);
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row of the wishlist, scrolled to in turn, reads its own product's title and shade line. */
    private static void assertRows(RecyclerView list, String[]... rows) throws InterruptedException {
        // Each element is a pair of title and shade line, and row i is compared with element i, so
        // the arguments must follow the list's order.
        for (int i = 0; i < rows.length; i++) {
            View row = shownRow(list, i);
            assertShows(rows[i][0], row.findViewById(R.id.textview_title_wishlist));
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.textview_variant_title_wishlist)).getText().toString());
        }
    }

    /** The heart on the kajal's card in a collection puts it in the customer's wishlist and turns red. */
    @Test
    public void theHeartOnACardAddsToTheWishlist() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://in.shop.example/collections/eyes"));
        CollectionActivityV2 screen = Robolectric.buildActivity(CollectionActivityV2.class, intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view_collections);
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        View heart = shownRow(grid, 0).findViewById(R.id.image_view_wish_list);
        assertShown(heart);
        heart.performClick();
        // The heart's add reaches the server in the background, so the count is polled until it
        // reaches one.
        TestBackend.waitFor(() -> wishlistSize() == 1);
        assertEquals(1, wishlistSize());
    }

    /** The wishlist lists four products; the kajal goes to the bag, the first is removed after confirming, and each
     *  row then reads its own shade line (none for the face mask's "Default Title"). */
    @Test
    public void theWishlistMovesToTheBagAndRemoves() throws Exception {
        // Wished in this order, the products appear as the rows below: 102 first, 104 (the kajal)
        // second, then 101 and 105.
        wish(102, 10201);
        wish(104, 10401);
        wish(101, 10101);
        wish(105, 10501);
        WishListActivity screen = Robolectric.buildActivity(WishListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_wish_list);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // The title counts the loaded rows, which is four here.
        assertShows("My Wishlist (4 Items)", screen.findViewById(R.id.wishlist_toolbar_title));
        // A full wishlist: no empty state's "Shop now".
        assertEquals(false, screen.findViewById(R.id.button_shop_now).isShown());

        View kajal = shownRow(list, 1);
        assertShows("Try on", kajal.findViewById(R.id.wishlist_btn_vto));
        TextView add = kajal.findViewById(R.id.button_tags);
        assertShows(screen.getString(R.string.title_add_to_cart_collection), add);
        // Held to tell when the screen has swapped in a new adapter after the add.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        scrolledTo(add).performClick();
        TextView badge = screen.findViewById(R.id.wishlist_textview_quantity);
        // The add counts the bag and loads the wishlist again into a new adapter.
        TestBackend.waitFor(() -> "1".contentEquals(badge.getText()) && list.getAdapter() != shown);
        assertEquals("1", badge.getText().toString());

        // The face mask's shade line is empty because its only variant is the "Default Title" one.
        String[][] rows = {{"Smudge Me Not Liquid Lipstick", "01 Brazen Raisin"}, {"Kohl Of Honour Intense Kajal", "Black"},
                {"Matte Attack Lipstick", "01 Red Velvet"}, {"Aquaholic Hydrating Face Mask", ""}};
        assertRows(list, rows);
        // The heart on the first row, the liquid lipstick, removes rather than adds, and only
        // after a dialog.
        scrolledTo(shownRow(list, 0).findViewById(R.id.image_view_wish_list)).performClick();
        // It asks first.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertShows("Remove this product from your wishlist?", ShadowDialog.getLatestDialog().findViewById(R.id.bs_wish_msg));
        TextView remove = ShadowDialog.getLatestDialog().findViewById(R.id.bs_wish_done);
        assertShows("Remove", remove);
        remove.performClick();
        // After the removal the list has three rows, and each remaining product moves up one
        // place.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, wishlistSize());
        assertShows("My Wishlist (3 Items)", screen.findViewById(R.id.wishlist_toolbar_title));
        assertRows(list, rows[1], rows[2], rows[3]);
    }

    /** The wishlist in the bag tab: its strip lists the wished kajal and its add moves it to the bag. */
    @Test
    public void theBagsWishlistStripAddsToTheBag() throws Exception {
        wish(104, 10401);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.nav_view_home_screen)).setSelectedItemId(R.id.navigation_cart);
        // The strip may not exist until the tab's content is inflated, so it is looked up again on
        // every poll.
        TestBackend.waitFor(() -> home.findViewById(R.id.recycler_missed_something) != null
                && ((RecyclerView) home.findViewById(R.id.recycler_missed_something)).getAdapter() != null
                && ((RecyclerView) home.findViewById(R.id.recycler_missed_something)).getAdapter().getItemCount() == 1);
        RecyclerView strip = home.findViewById(R.id.recycler_missed_something);
        View kajal = shownRow(strip, 0);
        assertShows("Kohl Of Honour Intense Kajal", kajal.findViewById(R.id.textview_title));
        // The plus on the kajal's row adds it to the bag, which the server's cart count then
        // confirms.
        kajal.findViewById(R.id.plus_button_add_to_card).performClick();
        TestBackend.waitFor(() -> cartCount() == 1);
        assertEquals(1, cartCount());
    }
}
