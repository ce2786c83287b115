/*
 * Describes one area name with two independent flags, is_street and is_postal, which can both be
 * true or both be false.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserArea implements Serializable {
    @SerializedName("area")
    private String area;

    /**
     * Primitive booleans default to false when their keys are absent from the JSON.
     */
    @SerializedName("is_street")
    private boolean isStreet;

    @SerializedName("is_postal")
    private boolean isPostal;

    public String getArea() {
        return area;
    }

    public boolean isPostal() {
        return isPostal;
    }

    public boolean isStreet() {
        return isStreet;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setPostal(boolean postal) {
        isPostal = postal;
    }

    public void setStreet(boolean street) {
        isStreet = street;
    }
}
