package com.app.sugarcosmetics.loyalty.view;

import static com.app.sugarcosmetics.OnScreen.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.referral.NewRewardsActivity;
import com.app.sugarcosmetics.referral.SignIn;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import session.UserSession;

/** The loyalty (Fam) rewards screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyRewardsActivityTest {

    @Rule
    public final TestRule backend = TestBackend.running();

    /**
     * Reads a text view's text by id, for checks that need it both as a value and as a failure
     * message.
     */
    private static String text(LoyaltyRewardsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Three lipsticks (2397.00) reach the second level; the screen names the next one and the order. */
    @Test
    public void aMembersOrderLiftsTheLevelAndShowsInTheHistory() throws Exception {
        // Signing in stores the customer's token in UserSession, which the order requests below
        // send as a bearer header.
        SignIn.customer("9876500011", "Nisha");
        String token = "Bearer " + UserSession.getToken();
        // An address, a cart of three units of one variant and a cash-on-delivery draft order give
        // the member one order; at 2397.00 for three, each unit is 799.00.
        SignIn.post("users/createaddress", "{\"address1\":\"12 Hill Road\",\"phone\":\"9876500011\",\"zip\":\"400001\"}", token);
        SignIn.post("cart/v2/addItemToCart", "{\"product_id\":101,\"variant_id\":10101,\"quantity\":3}", token);
        SignIn.post("cart/v2/draftOrder", "{\"payment_type\":\"COD\"}", token);

        LoyaltyRewardsActivity screen = Robolectric.buildActivity(LoyaltyRewardsActivity.class).setup().get();
        View shopNow = screen.findViewById(R.id.textViewShopNow);
        // The shop-now link turning visible is taken as the sign that the member's loyalty data
        // has loaded.
        TestBackend.waitFor(() -> shopNow.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, shopNow.getVisibility());
        // The level text itself is the failure message, so a failing run shows what the screen
        // said instead.
        assertTrue(text(screen, R.id.textViewLevelMessage), text(screen, R.id.textViewLevelMessage).contains("Fam Elite"));
        RecyclerView history = screen.findViewById(R.id.recycler_view_points);
        // One order was placed, so the points history has one row.
        assertEquals(1, history.getAdapter().getItemCount());
        TestBackend.waitFor(() -> history.getChildCount() > 0);
        // The order was placed during this test, so its row is dated Today.
        assertEquals("Today", shownText(history.getChildAt(0).findViewById(R.id.textViewDuration)));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclerview_current_reward)).getAdapter().getItemCount());
    }

    /** The rewards link opens the rewards screen at its second tab, the member's Fam level. */
    @Test
    public void theRewardsTabShowsTheMembersLevel() throws Exception {
        SignIn.customer("9876500012", "Uma");
        // Index 1 selects the second tab of the rewards pager, the member's level.
        NewRewardsActivity screen = Robolectric.buildActivity(NewRewardsActivity.class, new Intent().putExtra("index", 1)).setup().get();
        TextView level = screen.findViewById(R.id.textViewLevel);
        // The level text is polled until it starts with Level, meaning the member's data has
        // arrived.
        TestBackend.waitFor(() -> level.getText().toString().startsWith("Level"));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.tab_viewpager)).getCurrentItem());
        assertEquals("Level 1", level.getText().toString());
        // A member with no orders has zero spends, shown in this screen's own Rs.0.0 format.
        assertEquals("Rs.0.0", ((TextView) screen.findViewById(R.id.textViewTotalSpends)).getText().toString());
    }

    @Test
    public void aGuestIsAskedToLogInForRewards() throws Exception {
        LoyaltyRewardsActivity screen = Robolectric.buildActivity(LoyaltyRewardsActivity.class).setup().get();
        // With no one signed in there is nothing to wait for on the backend; idling runs the work
        // already posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rs. 0.00", text(screen, R.id.textViewPoints));
        // Tapping the logged-out reward area asks the guest to log in, seen as a dialog fragment
        // with that tag.
        screen.findViewById(R.id.layout_current_rewardNoLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment"));
    }
}
