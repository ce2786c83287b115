package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * One area in a postal code search result.
 */
public class Results implements Serializable {

    private int id;

    private String name;

    private String postal_code;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPostal_code() {
        return postal_code;
    }
}
