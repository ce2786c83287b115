// Stand-in for the old Google Play services Places API (com.google.android.gms:play-services-places, not on Maven
// Central): starts the place search screen and reads its answer. It opens the same search screen as the newer
// Places SDK stand-in (com.google.android.libraries.places.widget.AutocompleteActivity), which closes with
// RESULT_CANCELED because the service cannot be reached from here.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.AutocompleteActivity;

/** The intent that opens the search screen, and the place in its answer. */
public class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;
    public static final int MODE_OVERLAY = 2;

    /** Result extra holding the picked position (a LatLng). */
    public static final String EXTRA_LAT_LNG = "com.google.android.gms.location.places.ui.LAT_LNG";
    static final String EXTRA_MODE = "com.google.android.gms.location.places.ui.MODE";

    /** The place in a RESULT_OK answer, or null when it holds none. */
    public static Place getPlace(Context context, Intent intent) {
        final LatLng latLng = intent == null ? null : (LatLng) intent.getParcelableExtra(EXTRA_LAT_LNG);
        if (latLng == null) return null;
        return new Place() {
            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static class IntentBuilder {

        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, AutocompleteActivity.class).putExtra(EXTRA_MODE, mode);
        }
    }
}
