package za.co.melmevel.melmevel.domain;

/**
 * An address given part by part, with its position as text; parts not known are empty strings
 * and the position stays null until it is set.
 */
public class DetailedAddress {

    public String street_number;
    public String street_name;
    public String suburb;
    public String city;
    public String region;
    public String country;
    public String postal_code;
    public String lat;
    public String lng;

    public DetailedAddress(String street_number, String street_name, String suburb, String city,
                           String region, String country, String postal_code) {
        this.street_number = street_number;
        this.street_name = street_name;
        this.suburb = suburb;
        this.city = city;
        this.region = region;
        this.country = country;
        this.postal_code = postal_code;
    }
}
