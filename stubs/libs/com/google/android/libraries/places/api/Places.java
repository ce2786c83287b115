// Stand-in for the Google Places SDK (com.google.android.libraries.places:places, not on Maven Central): a map
// service that cannot be reached from here. It only remembers that it was set up.
package com.google.android.libraries.places.api;

import android.content.Context;

/** Sets up the Places SDK with an API key. */
public final class Places {

    private static volatile String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
