// Stand-in for the old Google Play services Places API (com.google.android.gms:play-services-places, not on Maven
// Central): a place the user picked.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/** A picked place; the app reads only its position. */
public interface Place {

    LatLng getLatLng();
}
