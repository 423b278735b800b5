/*
 * Drives the app's address screens under Robolectric against TestBackend, which is started and has
 * a customer signed in before each test, then stopped after it. saveAddress posts addresses
 * straight to the backend with that customer's token, so the list tests begin with data. The form
 * tests type into the add and edit screens and read back the result intents they finish with.
 * addresses waits until both the adapter and the laid-out rows reach the expected count, and lines
 * reads one row's joined address text. Saved rows show a city and state that came from the
 * pincode, because saveAddress never sends them.
 */
package com.app.sugarcosmetics.addresscreen;

import static com.app.sugarcosmetics.OnScreen.scrolledTo;
import static com.app.sugarcosmetics.OnScreen.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.entity.address.Address;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Saved addresses, adding and editing an address against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    /**
     * The signed-in customer for the current test; its token authorises the saveAddress posts.
     */
    private TestCustomer customer;

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        // Signing in talks to the backend, so it must follow TestBackend.start.
        customer = TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /**
     * Creates one address for the signed-in customer through users/createaddress and returns the
     * reply's resbody object. Only the first line and the pincode vary between calls. No city or
     * state is sent, so those parts of a listed row come from the backend.
     */
    private JsonObject saveAddress(String address1, String zip) throws Exception {
        JsonObject a = new JsonObject();
        a.addProperty("first_name", "Asha");
        a.addProperty("last_name", "Rao");
        a.addProperty("address1", address1);
        a.addProperty("address2", "Fort");
        a.addProperty("zip", zip);
        a.addProperty("phone", "9876543210");
        return TestCustomer.post("users/createaddress", a, customer.token()).getAsJsonObject("resbody");
    }

    /** The saved addresses once the list shows this many rows. */
    private static RecyclerView addresses(AddedAddreessActivity screen, int count) throws InterruptedException {
        // Both counts are waited on because the adapter can hold its rows before the RecyclerView
        // has laid out child views, and lines needs laid-out views to read from.
        RecyclerView list = screen.findViewById(R.id.holder_recycler_view_address);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        assertEquals(count, list.getAdapter().getItemCount());
        assertEquals(count, list.getChildCount());
        return list;
    }

    private static String lines(RecyclerView list, int position) {
        // findViewByPosition finds only rows that have been laid out, so callers go through
        // addresses first.
        return shownText(list.getLayoutManager().findViewByPosition(position).findViewById(R.id.textview_address_lines));
    }

    @Test
    public void savedAddressesAreListedAndOneIsDeleted() throws Exception {
        // Two addresses are saved before the screen opens; the second one sits at position 1 and
        // is the row deleted below.
        saveAddress("12 Hill Road", "400001");
        saveAddress("4 Lake View", "110001");
        AddedAddreessActivity screen = Robolectric.buildActivity(AddedAddreessActivity.class).setup().get();
        RecyclerView list = addresses(screen, 2);
        assertTrue(lines(list, 1).startsWith("4 Lake View"));

        // Delete asks first: the tap opens a confirmation dialog, found by its tag, whose positive
        // button confirms the delete.
        scrolledTo(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.deleteAddress)).performClick();
        TestBackend.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment") != null);
        scrolledTo(screen.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment").requireView()
                .findViewById(R.id.button_sugar_dialog_positive)).performClick();

        // After confirming, the list shrinks to one row and only the first address remains, with
        // the city and state of its pincode.
        RecyclerView after = addresses(screen, 1);
        assertEquals("12 Hill Road, Fort, Mumbai, Maharashtra, 400001", lines(after, 0));
    }

    /** Waits out the pincode lookup that blocks the edit screen (its progress sheet). */
    private static void lookedUp(UpdateAddrssActivity form) throws InterruptedException {
        // Idling first runs the queued main-thread work that shows the progress sheet. The wait
        // then holds until the fragment list is empty, which means the sheet closed after the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.waitFor(() -> form.getSupportFragmentManager().getFragments().isEmpty());
    }

    /**
     * setText fires the field's text watchers as typing would; typing a pincode this way is what
     * starts its lookup in the tests below.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aNewAddressIsSavedWithTheCityOfItsPincode() throws Exception {
        // setup takes the activity through create, start and resume; the controller itself is used
        // here only for get.
        ActivityController<AddressActivity> form = Robolectric.buildActivity(AddressActivity.class).setup();
        AddressActivity screen = form.get();
        type(screen, R.id.editext_first_name, "Asha");
        type(screen, R.id.editext_last_name, "Rao");
        type(screen, R.id.edittext_phone_number, "9876543210");
        type(screen, R.id.edittext_address1, "12 Hill Road");
        type(screen, R.id.edittext_address2, "Fort");
        type(screen, R.id.edittext_pincode, "400001");
        // City and state appear only after the pincode lookup completes, so the test waits on the
        // city text rather than for a fixed time.
        TestBackend.waitFor(() -> "Mumbai".equals(((TextView) screen.findViewById(R.id.edittext_city)).getText().toString()));
        assertEquals("Maharashtra", ((TextView) screen.findViewById(R.id.edittext_state)).getText().toString());

        scrolledTo(screen.findViewById(R.id.button_save)).performClick();
        // A successful save ends in finish, so isFinishing marks the end of the save round trip.
        TestBackend.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The saved address comes back in the result's address extra and carries the id the
        // backend assigned.
        Address saved = shadowOf(screen).getResultIntent().getParcelableExtra("address");
        assertNotNull(saved.getId());
        assertEquals("400001", saved.getZip());
        assertEquals("Mumbai", saved.getCity());
        assertEquals("Fort", saved.getAddress2());

        // A new list screen confirms that the save reached the backend, not only the result
        // intent.
        AddedAddreessActivity list = Robolectric.buildActivity(AddedAddreessActivity.class).setup().get();
        assertEquals("12 Hill Road, Fort, Mumbai, Maharashtra, 400001", lines(addresses(list, 1), 0));
    }

    @Test
    public void anAddressWithAnUnknownPincodeIsNotSaved() throws Exception {
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
        type(screen, R.id.editext_first_name, "Asha");
        type(screen, R.id.editext_last_name, "Rao");
        type(screen, R.id.edittext_phone_number, "9876543210");
        type(screen, R.id.edittext_address1, "12 Hill Road");
        type(screen, R.id.edittext_address2, "Fort");
        // This pincode is one the lookup does not know, so the form keeps the person on the screen
        // instead of saving.
        type(screen, R.id.edittext_pincode, "999999");

        screen.findViewById(R.id.button_save).performClick();
        // The error is set asynchronously once the lookup fails, so the test waits for getError to
        // become non-null.
        TestBackend.waitFor(() -> ((EditText) screen.findViewById(R.id.edittext_pincode)).getError() != null);
        assertEquals("Invalid Pincode", ((EditText) screen.findViewById(R.id.edittext_pincode)).getError().toString());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void anAddressLineTwoOfOnlySpacesAsksForTheAddress() throws Exception {
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
        type(screen, R.id.editext_first_name, "Asha");
        type(screen, R.id.editext_last_name, "Rao");
        type(screen, R.id.edittext_phone_number, "9876543210");
        type(screen, R.id.edittext_address1, "12 Hill Road");
        // Three spaces make the text non-empty, yet the form still treats the line as blank.
        type(screen, R.id.edittext_address2, "   ");
        type(screen, R.id.edittext_pincode, "400001");
        TestBackend.waitFor(() -> "Mumbai".equals(((TextView) screen.findViewById(R.id.edittext_city)).getText().toString()));

        scrolledTo(screen.findViewById(R.id.button_save)).performClick();
        // Idling runs the pending main-thread work, so the layout's message is on screen when it
        // is read from Material's textinput_error view.
        shadowOf(Looper.getMainLooper()).idle();
        View lineTwo = screen.findViewById(R.id.textinput_address_line_two);
        assertEquals("Please enter your address",
                shownText(lineTwo.findViewById(com.google.android.material.R.id.textinput_error)));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void anEditedAddressReplacesTheSavedOne() throws Exception {
        // A single saved address, which is then edited through the list's edit button.
        saveAddress("12 Hill Road", "400001");
        ActivityController<AddedAddreessActivity> controller = Robolectric.buildActivity(AddedAddreessActivity.class).setup();
        AddedAddreessActivity screen = controller.get();
        scrolledTo(addresses(screen, 1).getLayoutManager().findViewByPosition(0).findViewById(R.id.editAddress)).performClick();
        // The list starts the edit screen for a result. The intent is captured so the form can be
        // built from it and the result can later be sent back for the same request.
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(UpdateAddrssActivity.class.getName(), edit.getComponent().getClassName());

        // Building the form from the captured intent gives it the address extras it was opened
        // with.
        UpdateAddrssActivity form = Robolectric.buildActivity(UpdateAddrssActivity.class, edit).setup().get();
        // The saved pincode is looked up as the form opens; the screen waits for it.
        lookedUp(form);
        assertEquals("Edit Address", shownText(form.findViewById(R.id.toolbar_title)));
        assertEquals("12 Hill Road", ((EditText) form.findViewById(R.id.edittext_address1)).getText().toString());
        assertEquals("400001", ((EditText) form.findViewById(R.id.edittext_pincode)).getText().toString());
        type(form, R.id.edittext_address1, "7 Sea Face");
        type(form, R.id.edittext_address2, "Connaught Place");
        type(form, R.id.edittext_pincode, "110001");
        // A full pincode is looked up at once (the screen waits for it) before the person saves.
        lookedUp(form);
        scrolledTo(form.findViewById(R.id.button_save)).performClick();
        TestBackend.waitFor(form::isFinishing);

        // Hands the form's result back to the list, as the system would when the form closes, and
        // the list refreshes from it.
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        RecyclerView list = addresses(screen, 1);
        // The child count can already be 1 while the row still shows the old text, so the wait
        // also checks for the new first line.
        TestBackend.waitFor(() -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.textview_address_lines)).getText().toString().startsWith("7 Sea Face"));
        // The new pincode's lookup supplies the city and state that appear in the saved line.
        assertEquals("7 Sea Face, Connaught Place, New Delhi, Delhi, 110001", lines(list, 0));
    }
}
