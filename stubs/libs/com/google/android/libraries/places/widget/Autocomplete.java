// Stand-in for the Google Places SDK (com.google.android.libraries.places:places, not on Maven Central): starts the
// place search screen and reads its answer.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/** The intent that opens AutocompleteActivity, and the place or status in its result. */
public final class Autocomplete {

    /** Result extras: the picked place (a Place), or the status of a failed search (a Status). */
    public static final String EXTRA_PLACE = "com.google.android.libraries.places.widget.PLACE";
    public static final String EXTRA_STATUS = "com.google.android.libraries.places.widget.STATUS";
    static final String EXTRA_MODE = "com.google.android.libraries.places.widget.MODE";
    static final String EXTRA_FIELDS = "com.google.android.libraries.places.widget.FIELDS";
    static final String EXTRA_COUNTRIES = "com.google.android.libraries.places.widget.COUNTRIES";

    private Autocomplete() {
    }

    /** The place in a RESULT_OK answer, or null. */
    public static Place getPlaceFromIntent(Intent intent) {
        return intent == null ? null : (Place) intent.getSerializableExtra(EXTRA_PLACE);
    }

    /** The status in a RESULT_ERROR answer; an answer without one counts as an internal error. */
    public static Status getStatusFromIntent(Intent intent) {
        Status status = intent == null ? null : (Status) intent.getParcelableExtra(EXTRA_STATUS);
        return status != null ? status : new Status(CommonStatusCodes.INTERNAL_ERROR, "No place search result");
    }

    public static class IntentBuilder {

        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private List<String> countries = new ArrayList<>();

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        /** Limits suggestions to these ISO country codes. */
        public IntentBuilder setCountries(List<String> countries) {
            this.countries = new ArrayList<>(countries);
            return this;
        }

        public Intent build(Context context) {
            ArrayList<String> fieldNames = new ArrayList<>();
            for (Place.Field field : fields) fieldNames.add(field.name());
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(EXTRA_MODE, mode.name())
                    .putStringArrayListExtra(EXTRA_FIELDS, fieldNames)
                    .putStringArrayListExtra(EXTRA_COUNTRIES, new ArrayList<>(countries));
        }
    }
}
