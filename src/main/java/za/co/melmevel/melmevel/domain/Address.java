/*
 * Builds a flat address record from Google Places address components, or from plain strings. The
 * positional constructor fills fields by list index. The two-argument constructor instead reads
 * every type tag of every component and fills fields by tag, so component order stops mattering.
 * Its boolean picks whether three fields start as empty strings and whether the region name is
 * cleaned down to letters. All fields are public and mutable, and any field that no input sets
 * stays null.
 */
package za.co.melmevel.melmevel.domain;

import android.util.Log;

import com.google.android.libraries.places.api.model.AddressComponent;

import java.util.List;

public class Address {

    public String street_number;
    public String street_name;
    public String suburb;
    public String city;
    public String region;
    public String country;
    public String postal_code;
    public String street_name_long;

    /**
     * Maps by index: 0 to street_number, 1 to street_name, 2 to street_name_long, 3 to suburb, 4
     * to city, 5 to region, 6 to country and 7 to postal_code. Indexes past 7 match no case and
     * are dropped. A null entry stores "" in its slot. A shorter list leaves the later fields
     * null, so three components fill only the street number, street name and long street name.
     */
    public Address(List<AddressComponent> addressComponents) {
        for (int i = 0; i < addressComponents.size(); i++) {
            String placeName = "";

            if(addressComponents.get(i) != null){
                placeName = addressComponents.get(i).getName();
            }

            switch (i) {
                case 0: this.street_number = placeName;
                    break;
                case 1: this.street_name = placeName;
                    break;
                case 2: this.street_name_long = placeName;
                    break;
                case 3: this.suburb = placeName;
                    break;
                case 4: this.city  = placeName;
                    break;
                case 5: this.region   = placeName;
                    break;
                case 6: this.country  = placeName;
                    break;
                case 7: this.postal_code = placeName;
                    break;
            }
        }
    }

    /**
     * Assigns by type tag rather than position. A component carrying several matching tags sets
     * several fields. When two components share a tag, the later one in the list wins. Null
     * components are skipped without touching any field.
     */
    public Address(List<AddressComponent> addressComponents, boolean b) {

        if(b){

            // Preset so these three read as "" rather than null when no component supplies them.
            // street_name_long is never assigned in this branch, so it always ends as "".
            this.street_number = "";
            this.street_name_long = "";
            this.postal_code = "";

            for (int i = 0; i < addressComponents.size(); i++) {
                String placeName = "";

                if(addressComponents.get(i) != null){
                    placeName = addressComponents.get(i).getName();

                    //get other types such as sublocality ect.
                    for (int j = 0; j < addressComponents.get(i).getTypes().size(); j++) {
                        // Logs each component-and-tag pair, with the component name folded into
                        // the log tag.
                        Log.d("LISTING_" + placeName, addressComponents.get(i).getTypes().get(j));

                        String a_type = addressComponents.get(i).getTypes().get(j);

                        switch (a_type) {
                            case "locality":
                                city = placeName;
                                break;
                            case "sublocality":
                                suburb = placeName;
                                break;
                            case "administrative_area_level_1":

                                // Removes the word "District", then every run of characters
                                // outside A-Z and a-z, spaces included. A two-word region name
                                // therefore comes out joined as one word, and accented letters are
                                // dropped as well.
                                placeName = placeName.replace("District", "");
                                placeName = placeName.replaceAll("[^a-zA-Z]+", "");
                                placeName = placeName.trim();

                                region = placeName;
                                break;
                            case "postal_code":
                                postal_code = placeName;
                                break;
                            case "country":
                                country = placeName;
                                break;
                            case "route":
                                street_name = placeName;
                                break;
                            case "street_number":
                                street_number = placeName;
                                break;
                        }
                    }
                }
            }

        }
        else {
            // Same tag mapping, but nothing is preset, so unmatched fields stay null, and the
            // region keeps its name exactly as given.
            for (int i = 0; i < addressComponents.size(); i++) {
                String placeName = "";

                if(addressComponents.get(i) != null){
                    placeName = addressComponents.get(i).getName();

                    //get other types such as sublocality ect.
                    for (int j = 0; j < addressComponents.get(i).getTypes().size(); j++) {
                        Log.d("LISTING_" + placeName, addressComponents.get(i).getTypes().get(j));

                        String a_type = addressComponents.get(i).getTypes().get(j);

                        switch (a_type) {
                            case "locality":
                                this.city = placeName;
                                break;
                            case "sublocality":
                                this.suburb = placeName;
                                break;
                            case "administrative_area_level_1":
                                this.region = placeName;
                                break;
                            case "postal_code":
                                this.postal_code = placeName;
                                break;
                            case "country":
                                this.country = placeName;
                                break;
                            case "route":
                                this.street_name = placeName;
                                break;
                            case "street_number":
                                this.street_number = placeName;
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Direct construction from strings; street_name_long is not a parameter and stays null.
     */
    public Address(String street_number, String street_name, String suburb, String city, String region, String country, String postal_code) {
        this.street_number = street_number;
        this.street_name = street_name;
        this.suburb = suburb;
        this.city = city;
        this.region = region;
        this.country = country;
        this.postal_code = postal_code;
    }
}
