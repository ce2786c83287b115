/*
 * One place result parsed from JSON: its address components, formatted address text, geometry and
 * place id, each mapped by its key. Being Serializable, it carries the nested geometry, which uses
 * its own custom stream form, so it can be passed on whole.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GlobalAddressResult implements Serializable {

    /**
     * Null when the JSON has no "address_components" key; an empty JSON array gives an empty list.
     */
    @SerializedName("address_components")
    private List<GlobalPlacesAddressComponent> addressComponents;


    @SerializedName("formatted_address")
    private String formattedAddress;


    @SerializedName("geometry")
    private GlobalAddressGeometry geometry;


    /**
     * Kept as the raw string from "place_id" and not checked here.
     */
    @SerializedName("place_id")
    private String placeId;



    public List<GlobalPlacesAddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public GlobalAddressGeometry getGeometry() {
        return geometry;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setAddressComponents(List<GlobalPlacesAddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public void setGeometry(GlobalAddressGeometry geometry) {
        this.geometry = geometry;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

}
