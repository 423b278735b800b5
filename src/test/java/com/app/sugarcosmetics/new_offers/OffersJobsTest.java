package com.app.sugarcosmetics.new_offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.offers.OffersActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The offers tab and the offers list against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough for every offer row
public class OffersJobsTest {

    @Rule
    public final TestRule backend = TestBackend.running();

    /**
     * The custom action is what makes the home screen open on its offers tab instead of its first
     * tab.
     */
    private static HomeScreenActivity openOffersTab() {
        return Robolectric.buildActivity(HomeScreenActivity.class, new Intent("com.app.sugarcosmetics.custom.name.offer")).setup().get();
    }

    /**
     * Row is a child index, which matches the adapter position only while every row is laid out,
     * which the tall screen setting provides.
     */
    private static String code(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.textView_couponsCode)).getText().toString();
    }

    /** A guest gets every coupon among the general offers: its code is copied, its deal opens its collection. */
    @Test
    public void aGuestSeesTheOffersCopiesACodeAndOpensADeal() throws Exception {
        HomeScreenActivity activity = openOffersTab();
        RecyclerView others = activity.findViewById(R.id.recycler_view_other_offers);
        // The adapter is set only after the offers load, so the wait checks it before counting
        // laid-out rows.
        TestBackend.waitFor(() -> others.getAdapter() != null && others.getChildCount() == 3);
        assertEquals(3, others.getAdapter().getItemCount());
        assertEquals("SUGAR10", code(others, 0));

        // Copying from the third row puts that row's code on the clipboard, checked through the
        // platform clipboard service.
        others.getChildAt(2).findViewById(R.id.textview_copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LIPS15", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Tapping the code text opens the deal's collection screen instead of copying.
        others.getChildAt(2).findViewById(R.id.textView_couponsCode).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionActivityV2.class.getName(), opened.getComponent().getClassName());
    }

    /** A signed-in customer with a lipstick in the bag gets the coupons it qualifies for under "for you". */
    @Test
    public void aSignedInCustomerGetsTheOffersForTheirBag() throws Exception {
        TestCustomer customer = TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
        JsonObject lipstick = new JsonObject();
        lipstick.addProperty("product_id", 101);
        lipstick.addProperty("variant_id", 10101);
        lipstick.addProperty("quantity", 1);
        // The lipstick goes into the cart with the customer's token, so the offers are worked out
        // for that bag.
        TestCustomer.post("v2/addItemToCart", lipstick, customer.token());
        HomeScreenActivity activity = openOffersTab();
        RecyclerView forYou = activity.findViewById(R.id.recycler_view_offers_for_you);
        RecyclerView others = activity.findViewById(R.id.recycler_view_other_offers);
        // The counts add up to the three coupons the guest saw, split 2 for you and 1 other.
        TestBackend.waitFor(() -> forYou.getAdapter() != null && forYou.getChildCount() == 2 && others.getChildCount() == 1);
        assertEquals("SUGAR10", code(forYou, 0));
        assertEquals("LIPS15", code(forYou, 1));
        assertEquals("FLAT200", code(others, 0));
    }

    /** The offers list shows every offer; a tap opens its link. */
    @Test
    public void theOffersListOpensAnOffersLink() throws Exception {
        OffersActivity activity = Robolectric.buildActivity(OffersActivity.class).setup().get();
        RecyclerView offers = activity.findViewById(R.id.recycler_view_offers);
        // The adapter is set only after the offers load, so the wait checks it before counting
        // rows.
        TestBackend.waitFor(() -> offers.getAdapter() != null && offers.getChildCount() > 0);
        assertEquals(3, offers.getAdapter().getItemCount());
        // A tap on the whole row opens the offer's link, here a collection screen.
        offers.getChildAt(0).performClick();
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CollectionActivityV2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
