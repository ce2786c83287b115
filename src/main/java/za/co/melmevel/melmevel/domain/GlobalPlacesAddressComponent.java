package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One part of a looked-up address (street number, route, suburb ...) with the place types
 * it has, as in the geocoding result it is sent with.
 */
public class GlobalPlacesAddressComponent implements Serializable {

    @SerializedName("long_name")
    private String longName;

    @SerializedName("short_name")
    private String shortName;

    private List<String> types;

    public GlobalPlacesAddressComponent() {
    }

    public GlobalPlacesAddressComponent(String longName, String shortName, List<String> types) {
        this.longName = longName;
        this.shortName = shortName;
        this.types = types;
    }
}
