// Stand-in for the Google Places SDK (com.google.android.libraries.places:places, not on Maven Central): a place the
// user picked.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A place: id, name, address, its parts, position and viewport. */
public final class Place implements Serializable {

    /** The place data a search asks for. */
    public enum Field {
        /**
         * Only six field values exist in this stub, while the real Place.Field enum of the Places
         * SDK has many more, such as PHONE_NUMBER, RATING and OPENING_HOURS.
         */
        ID, NAME, ADDRESS, ADDRESS_COMPONENTS, LAT_LNG, VIEWPORT
    }

    private final String id;
    private final String name;
    private final String address;
    private final AddressComponents addressComponents;
    private final List<String> attributions;
    // position and viewport corners as plain numbers: the map types are not Serializable
    private final double[] latLng;
    private final double[] viewport;

    private Place(Builder b) {
        id = b.id;
        name = b.name;
        address = b.address;
        addressComponents = b.addressComponents;
        attributions = b.attributions;
        latLng = b.latLng == null ? null : new double[] {b.latLng.latitude, b.latLng.longitude};
        viewport = b.viewport == null ? null : new double[] {b.viewport.southwest.latitude,
                b.viewport.southwest.longitude, b.viewport.northeast.latitude, b.viewport.northeast.longitude};
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    public List<String> getAttributions() {
        return attributions;
    }

    public LatLng getLatLng() {
        return latLng == null ? null : new LatLng(latLng[0], latLng[1]);
    }

    public LatLngBounds getViewport() {
        return viewport == null ? null
                : new LatLngBounds(new LatLng(viewport[0], viewport[1]), new LatLng(viewport[2], viewport[3]));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private String id;
        private String name;
        private String address;
        private AddressComponents addressComponents;
        private List<String> attributions = new ArrayList<>();
        private LatLng latLng;
        private LatLngBounds viewport;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setAddressComponents(AddressComponents addressComponents) {
            this.addressComponents = addressComponents;
            return this;
        }

        public Builder setAttributions(List<String> attributions) {
            this.attributions = new ArrayList<>(attributions);
            return this;
        }

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder setViewport(LatLngBounds viewport) {
            this.viewport = viewport;
            return this;
        }

        public Place build() {
            return new Place(this);
        }
    }
}
