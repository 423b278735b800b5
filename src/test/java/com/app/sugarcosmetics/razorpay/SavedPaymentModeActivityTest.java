/*
 * Checks the saved-cards screen for a signed-up customer. Cards are put straight into the backend
 * store under the customer's mobile number before the screen starts. They are then fetched, listed
 * and deleted one by one, and the empty-state layout replaces the list once none are left.
 */
package com.app.sugarcosmetics.razorpay;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.dortarix_Test.PaymentJobsTest;

import backend.BackendServer;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Saved cards of a signed-in customer against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SavedPaymentModeActivityTest {

    /**
     * Runs the test backend around each test.
     */
    @Rule
    public final TestRule backend = TestBackend.running();

    /** The customer's saved cards are fetched; a customer who saved none sees the empty state. */
    @Test
    public void aCustomerWithoutSavedCardsSeesTheEmptyState() throws Exception {
        // Signs up a customer who has no saved cards.
        PaymentJobsTest.signUp();
        SavedPaymentModeActivity cards = Robolectric.buildActivity(SavedPaymentModeActivity.class).setup().get();
        View empty = cards.findViewById(R.id.layout_empty_state);
        // The list loads asynchronously, so the test waits for the empty state instead of reading
        // it at once.
        TestBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The card list is hidden at the same time the empty state shows.
        assertEquals(View.GONE, cards.findViewById(R.id.list_cardview).getVisibility());
    }

    /** The cards the gateway saved are listed; deleting one leaves the other, deleting both shows the empty state. */
    @Test
    public void savedCardsAreListedAndDeleted() throws Exception {
        PaymentJobsTest.signUp();
        // Saves two cards for the signed-up customer's number, each with its last four digits and
        // a card type, before the screen fetches them.
        BackendServer.store().saveCard("9876500001", "4242", "Visa");
        BackendServer.store().saveCard("9876500001", "5555", "MasterCard");
        SavedPaymentModeActivity cards = Robolectric.buildActivity(SavedPaymentModeActivity.class).setup().get();
        RecyclerView list = cards.findViewById(R.id.recycler_view_cards);
        // Waits on both the adapter count and the laid-out children, because getChildAt reads the
        // views.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.list_cardview).getVisibility());
        // The first row shows the first saved card's last four digits behind a masked prefix.
        assertEquals("CARD ENDING XXXX 4242", ((TextView) list.getChildAt(0).findViewById(R.id.textview_card_number)).getText().toString());

        // Deleting the first row leaves only the second card, which is waited for in both the
        // adapter and the views.
        list.getChildAt(0).findViewById(R.id.image_view_card_delete).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("CARD ENDING XXXX 5555", ((TextView) list.getChildAt(0).findViewById(R.id.textview_card_number)).getText().toString());

        // Deleting the last card swaps the list for the empty state.
        list.getChildAt(0).findViewById(R.id.image_view_card_delete).performClick();
        View empty = cards.findViewById(R.id.layout_empty_state);
        TestBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cards.findViewById(R.id.list_cardview).getVisibility());
    }
}
