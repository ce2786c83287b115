package za.co.melmevel.melmevel.domain;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GlobalAddressGeometry implements Serializable {

    @SerializedName("location")
    private GlobalUserAddressLatLng location;

    /**
     * Gson fills this Maps LatLngBounds by reflection, so the JSON keys inside "viewport" must
     * match that class's own field names.
     */
    @SerializedName("viewport")
    private LatLngBounds viewPort;


    public GlobalUserAddressLatLng getLocation() {
        return location;
    }

    public LatLngBounds getViewPort() {
        return viewPort;
    }

    public void setLocation(GlobalUserAddressLatLng location) {
        this.location = location;
    }

    public void setViewPort(LatLngBounds viewPort) {
        this.viewPort = viewPort;
    }

    /**
     * There are no getters, so lat and lng can only be set through the constructor or Gson, and
     * read back only through serialization.
     */
    public static class GlobalUserAddressLatLng implements Serializable {

        @SerializedName("lat")
        private double lat;

        @SerializedName("lng")
        private double lng;

        public GlobalUserAddressLatLng(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

    }
}
