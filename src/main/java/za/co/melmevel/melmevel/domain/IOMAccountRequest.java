/*
 * The app builds this request body through setters alone, and Gson turns it into JSON using the
 * snake-case keys given by @SerializedName. Any field left unset stays null, which a default Gson
 * leaves out of the output. AccountRequest extends this class, so these fields also go into that
 * request.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request for an Isle of Man account, sent as the body of POST /api/iom-account-request/.
 */
public class IOMAccountRequest implements Serializable {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    private String email;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("street_address")
    private String streetAddress;

    private String suburb;

    /**
     * The postal code is kept as text, so leading zeros are kept.
     */
    @SerializedName("postal_code")
    private String postalCode;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
