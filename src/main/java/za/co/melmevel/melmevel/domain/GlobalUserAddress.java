/*
 * Gson maps this residential address. The flat fields hold the address the user confirms, while
 * raw nests the looked-up address as its own JSON object under the "raw" key. Getters and setters
 * let a form be prefilled from a response and send edits back.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The residential address of a user, with the looked-up raw address it was picked from and
 * the uploaded proof of residence.
 */
public class GlobalUserAddress implements Serializable {

    @SerializedName("address_line_1")
    private String addressLine1;

    @SerializedName("address_line_2")
    private String addressLine2;

    private String suburb;

    private String city;

    @SerializedName("postal_code")
    private String postalCode;

    /**
     * Being a nested object, raw is written as a JSON object inside this one, and it stays null
     * unless setRaw is called or a response carries a raw key.
     */
    private GlobalUserRawAddress raw;

    /**
     * proofOfResidence can only be written: setProofOfResidence sets it for sending, and no getter
     * reads it back.
     */
    @SerializedName("proof_of_residence")
    private String proofOfResidence;

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getSuburb() {
        return suburb;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public GlobalUserRawAddress getRaw() {
        return raw;
    }

    public void setRaw(GlobalUserRawAddress raw) {
        this.raw = raw;
    }

    public void setProofOfResidence(String proofOfResidence) {
        this.proofOfResidence = proofOfResidence;
    }
}
