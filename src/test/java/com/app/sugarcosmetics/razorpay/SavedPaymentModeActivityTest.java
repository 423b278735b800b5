package com.app.sugarcosmetics.razorpay;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.dortarix_Test.PaymentJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Saved cards (Y6) of a signed-in customer against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SavedPaymentModeActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** Y6: the customer's saved cards are fetched; a customer who saved none sees the empty state. */
    @Test
    public void aCustomerWithoutSavedCardsSeesTheEmptyState() throws Exception {
        PaymentJobsTest.signUp();
        SavedPaymentModeActivity cards = Robolectric.buildActivity(SavedPaymentModeActivity.class).setup().get();
        View empty = cards.findViewById(R.id.layout_empty_state);
        TestBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, cards.findViewById(R.id.list_cardview).getVisibility());
    }
}
