/*
 * Covers the location-based ways into the address form: the current-location screen with and
 * without location permission, and the place search screen. The KnownPlacesGeocoder shadow answers
 * every geocoding call, so a fix at its coordinates resolves to its one address.
 * phoneAtTheKnownPlace must run before the screen is built, because the screen shows the resolved
 * address as soon as setup returns. TestBackend runs and a customer is signed in for each test.
 */
package com.app.sugarcosmetics.addresscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.entity.address.Address;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Finding an address by search and from the phone's position; the phone's geocoder knows one place. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KnownPlacesGeocoder.class)
public class LocationJobsTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        // The returned customer is not kept; these tests need only the signed-in session.
        TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** The phone: location allowed and on, its last fix at the known place. */
    private static void phoneAtTheKnownPlace() {
        // Grants both fine and coarse location, so the screen makes no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS is switched on as well as allowed, and the fix below is reported on that provider.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(KnownPlacesGeocoder.LATITUDE);
        fix.setLongitude(KnownPlacesGeocoder.LONGITUDE);
        // The fix is stamped with the current time, so it counts as a recent last fix.
        fix.setTime(System.currentTimeMillis());
        // Sets the fix as the provider's latest location, which the screen then reads.
        shadowOf(locations).simulateLocation(fix);
    }

    @Test
    public void theCurrentLocationFillsTheAddressForm() throws Exception {
        phoneAtTheKnownPlace();
        CurrentLocationActivity screen = Robolectric.buildActivity(CurrentLocationActivity.class).setup().get();
        // The shown address is the geocoder's full address line for the fix.
        assertEquals("12 Hill Road, Fort, Mumbai 400001", ((TextView) screen.findViewById(R.id.textview_current_address)).getText().toString());
        // Enabled here, unlike the no-permission case below.
        assertTrue(screen.findViewById(R.id.button_use_current_location).isEnabled());

        screen.findViewById(R.id.button_use_current_location).performClick();
        Intent form = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AddressActivity.class.getName(), form.getComponent().getClassName());
        // The found address travels as the address_list extra, an app Address whose zip is the
        // geocoded postal code.
        Address found = form.getParcelableExtra("address_list");
        assertEquals("400001", found.getZip());

        // Built from the captured intent, so the form receives the address_list extra.
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, form).setup().get();
        // The city is filled by the pincode lookup after the form starts, so the test waits on it.
        TestBackend.waitFor(() -> "Mumbai".equals(((TextView) address.findViewById(R.id.edittext_city)).getText().toString()));
        assertEquals("400001", ((TextView) address.findViewById(R.id.edittext_pincode)).getText().toString());
        // The geocoder's whole address line goes into the second-line field.
        assertEquals("12 Hill Road, Fort, Mumbai 400001", ((TextView) address.findViewById(R.id.edittext_address2)).getText().toString());
    }

    @Test
    public void withoutLocationAccessTheAddressIsEnteredByHand() throws Exception {
        CurrentLocationActivity screen = Robolectric.buildActivity(CurrentLocationActivity.class).setup().get();
        // No permission was granted, so the screen requests it; fine location is the first
        // permission asked for.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(!screen.findViewById(R.id.button_use_current_location).isEnabled());

        screen.findViewById(R.id.textview_enter_manually).performClick();
        Intent form = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AddressActivity.class.getName(), form.getComponent().getClassName());
        // Entering the address by hand opens the form with no found address.
        assertTrue(!form.hasExtra("address_list"));
    }

    @Test
    public void anAddressSearchFindsThePlace() throws Exception {
        AutoCompleteAddressSearchActivity screen = Robolectric.buildActivity(AutoCompleteAddressSearchActivity.class).setup().get();
        // Places finishes setting up after the screen starts, so the search waits for it.
        TestBackend.waitFor(Places::isInitialized);
        assertTrue(Places.isInitialized());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The search result is checked through what it prints, so standard output is captured only
        // for the call.
        System.setOut(new PrintStream(printed));
        try {
            ((AutocompleteSupportFragment) screen.getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment)).search("Fort, Mumbai");
        } finally {
            // Restored in finally, so a failing search does not leave later tests writing into the
            // buffer.
            System.setOut(out);
        }
        assertTrue(printed.toString().startsWith("Fort, Mumbai"));
    }
}
