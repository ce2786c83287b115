/*
 * This is a read-only copy of the bank's KYC record: Gson fills each field from its snake-case
 * key, and the class has only getters. The record holds two separate address blocks, street and
 * postal. Each has a line, suburb, city, province, postal code and country, so code that copies
 * them must take the block it means. Both an id number and a passport number are held.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The KYC details the bank holds for the user.
 */
public class StandardBankKYCDetails implements Serializable {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("id_number")
    private String idNumber;

    @SerializedName("passport_number")
    private String passportNumber;

    /**
     * The date of birth stays a string in the server's format, since nothing here parses it.
     */
    @SerializedName("date_of_birth")
    private String dateOfBirth;

    private String gender;

    /**
     * The telephone number is kept as text, so leading zeros and a "+" are kept.
     */
    @SerializedName("contact_telephone")
    private String contactTelephone;

    /**
     * This begins the first address block; the street_address_ fields below belong together.
     */
    @SerializedName("street_address_line1")
    private String streetAddressLine1;

    @SerializedName("street_address_suburb")
    private String streetAddressSuburb;

    @SerializedName("street_address_city")
    private String streetAddressCity;

    @SerializedName("street_address_province")
    private String streetAddressProvince;

    @SerializedName("street_address_postal_code")
    private String streetAddressPostalCode;

    @SerializedName("street_address_country")
    private String streetAddressCountry;

    /**
     * The second address block starts here: its postal_address_ keys match the street fields one
     * for one.
     */
    @SerializedName("postal_address_line1")
    private String postalAddressLine1;

    @SerializedName("postal_address_suburb")
    private String postalAddressSuburb;

    @SerializedName("postal_address_city")
    private String postalAddressCity;

    @SerializedName("postal_address_province")
    private String postalAddressProvince;

    @SerializedName("postal_address_postal_code")
    private String postalAddressPostalCode;

    @SerializedName("postal_address_country")
    private String postalAddressCountry;

    /**
     * As a primitive boolean, this is false when the key is missing; it is read through
     * getIsSAResident.
     */
    @SerializedName("is_sa_resident")
    private boolean isSaResident;

    /**
     * Although its name sounds boolean, is_kyc_valid arrives as a String, and getIsKYCValid
     * returns that text unchanged, so callers must compare strings.
     */
    @SerializedName("is_kyc_valid")
    private String isKycValid;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public String getContactTelephone() {
        return contactTelephone;
    }

    public String getStreetAddressLine1() {
        return streetAddressLine1;
    }

    public String getStreetAddressSuburb() {
        return streetAddressSuburb;
    }

    public String getStreetAddressCity() {
        return streetAddressCity;
    }

    public String getStreetAddressProvince() {
        return streetAddressProvince;
    }

    public String getStreetAddressPostalCode() {
        return streetAddressPostalCode;
    }

    public String getStreetAddressCountry() {
        return streetAddressCountry;
    }

    public String getPostalAddressLine1() {
        return postalAddressLine1;
    }

    public String getPostalAddressSuburb() {
        return postalAddressSuburb;
    }

    public String getPostalAddressCity() {
        return postalAddressCity;
    }

    public String getPostalAddressProvince() {
        return postalAddressProvince;
    }

    public String getPostalAddressPostalCode() {
        return postalAddressPostalCode;
    }

    public String getPostalAddressCountry() {
        return postalAddressCountry;
    }

    public boolean getIsSAResident() {
        return isSaResident;
    }

    public String getIsKYCValid() {
        return isKycValid;
    }
}
