// Stand-in for the Google Places SDK (com.google.android.libraries.places:places, not on Maven Central): how the
// place search screen is shown.
package com.google.android.libraries.places.widget.model;

/** Full screen or over the current screen. */
public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}
