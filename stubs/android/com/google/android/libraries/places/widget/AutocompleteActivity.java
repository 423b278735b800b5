// Stand-in for the Google Places SDK (not served): the result codes of an autocomplete search.
package com.google.android.libraries.places.widget;

import android.app.Activity;

public final class AutocompleteActivity {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    private AutocompleteActivity() {
    }
}
