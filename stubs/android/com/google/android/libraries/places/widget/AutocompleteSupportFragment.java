// Stand-in for the Google Places SDK (not served): a search field for an address. The Places
// service cannot be reached here, so the text is looked up with the device's Geocoder and the
// first match is handed to the listener as the selected place; no match is an error.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private PlaceSelectionListener listener;

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText field = new EditText(inflater.getContext());
        field.setSingleLine(true);
        field.setHint("Search");
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener((view, actionId, event) -> {
            search(view.getText().toString());
            return true;
        });
        return field;
    }

    /** Looks the text up and reports the first match, or an error. */
    public void search(String text) {
        if (listener == null) return;
        try {
            List<Address> found = new Geocoder(requireContext()).getFromLocationName(text, 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                LatLng latLng = a.hasLatitude() ? new LatLng(a.getLatitude(), a.getLongitude()) : null;
                listener.onPlaceSelected(new Place(null, text, a.getAddressLine(0), latLng));
                return;
            }
        } catch (IOException ignored) {
        }
        listener.onError(new Status(CommonStatusCodes.ERROR, "No place found"));
    }
}
