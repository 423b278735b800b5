/*
 * A Robolectric shadow that replaces Geocoder's lookups with one fixed result for every test that
 * lists it in its config. Reverse lookups match when both coordinates lie within 0.01 degrees of
 * LATITUDE and LONGITUDE. Forward lookups match any name that contains fort, ignoring case. Each
 * listener variant calls its list variant and passes the result on at once, on the calling thread.
 * A miss gives an empty list, never null.
 */
package com.app.sugarcosmetics.addresscreen;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The phone's geocoder in these tests: one known place, found by its name or near its position. */
@Implements(Geocoder.class)
public class KnownPlacesGeocoder {

    /**
     * Package-visible so the tests can put the phone's fix exactly at the known place.
     */
    static final double LATITUDE = 18.9322, LONGITUDE = 72.8264;

    private static List<Address> fort() {
        // The list is built fresh on every call, so a caller that changes it does not affect later
        // lookups.
        Address a = new Address(Locale.ENGLISH);
        a.setAddressLine(0, "12 Hill Road, Fort, Mumbai 400001");
        a.setFeatureName("Fort");
        a.setLocality("Mumbai");
        a.setAdminArea("Maharashtra");
        a.setPostalCode("400001");
        a.setCountryName("India");
        a.setLatitude(LATITUDE);
        a.setLongitude(LONGITUDE);
        List<Address> found = new ArrayList<>();
        found.add(a);
        return found;
    }

    @Implementation
    protected static boolean isPresent() {
        // Reports a geocoder as available, so code that checks isPresent goes on to geocode.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // For example, a latitude off by 0.005 still matches and one off by 0.02 does not.
        // maxResults is not consulted; the list holds one entry at most.
        return Math.abs(latitude - LATITUDE) < 0.01 && Math.abs(longitude - LONGITUDE) < 0.01 ? fort() : new ArrayList<>();
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        return name.toLowerCase(Locale.ROOT).contains("fort") ? fort() : new ArrayList<>();
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocationName(name, maxResults));
    }
}
