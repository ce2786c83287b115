/*
 * Holds a place's point location and viewport bounds, filled by Gson from the JSON keys "location"
 * and "viewport". It also defines its own Java serialization form. writeObject flattens the
 * viewport into a plain array of four doubles, and readObject rebuilds the LatLngBounds from that
 * array, so the two methods must agree on the order of the array.
 */
package za.co.melmevel.melmevel.domain;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

public class GlobalAddressGeometry implements Serializable {

    @SerializedName("location")
    private GlobalUserAddressLatLng location;

    @SerializedName("viewport")
    private LatLngBounds viewPort;

    /**
     * Replaces the default serial form: the stream holds "location" and "viewPortCorners", never a
     * "viewPort" field, and the array order is southwest lat, southwest lng, northeast lat,
     * northeast lng.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("location", GlobalUserAddressLatLng.class),
            new ObjectStreamField("viewPortCorners", double[].class)
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("location", location);
        // A null viewport is written as a null array. Otherwise, bounds with SW(-34.0, 18.3) and
        // NE(-33.8, 18.6) are written as {-34.0, 18.3, -33.8, 18.6}.
        fields.put("viewPortCorners", viewPort == null ? null : new double[]{
                viewPort.southwest.latitude, viewPort.southwest.longitude,
                viewPort.northeast.latitude, viewPort.northeast.longitude});
        out.writeFields();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        ObjectInputStream.GetField fields = in.readFields();
        // The default of null means a stream without this field leaves location null.
        location = (GlobalUserAddressLatLng) fields.get("location", null);
        double[] corners = (double[]) fields.get("viewPortCorners", null);
        // Indexes 0–3 must match the order written by writeObject, and a non-null array needs at
        // least four entries or indexing throws.
        viewPort = corners == null ? null : new LatLngBounds(
                new LatLng(corners[0], corners[1]), new LatLng(corners[2], corners[3]));
    }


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
     * Latitude/longitude pair read from JSON "lat" and "lng". Its values can be set only through
     * the constructor or by Gson writing the fields directly.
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
