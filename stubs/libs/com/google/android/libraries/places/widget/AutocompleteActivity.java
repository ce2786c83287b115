// Stand-in for the Google Places SDK (com.google.android.libraries.places:places, not on Maven Central): the place
// search screen. The search service cannot be reached from here, so the screen closes at once with RESULT_CANCELED,
// as if the user backed out. Register it in the manifest of the app that starts it.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.os.Bundle;

/** The place search screen; it returns no place. */
public class AutocompleteActivity extends Activity {

    /** Result code of a search that failed; Autocomplete.getStatusFromIntent tells why. */
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
