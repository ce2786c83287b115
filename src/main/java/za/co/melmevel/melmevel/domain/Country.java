/*
 * Holds a country with its dialing code, display name, flag name and code, mapped from JSON
 * through Gson. Equality and hashing use only the code and the display name, and toString returns
 * the display name.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class Country implements Serializable {

    @SerializedName("dialing_code")
    private Integer dialingCode;

    @SerializedName("name")
    private String displayName;

    @SerializedName("flag")
    private String flagName;

    @SerializedName("code")
    private String value;

    public Country() {
    }

    /**
     * Two countries with code "AA" and name "Alpha" are equal even if their dialing codes or flags
     * differ; an instance of a subclass never equals a Country, because getClass must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Country country = (Country) o;
        return Objects.equals(value, country.value) &&
                Objects.equals(displayName, country.displayName);
    }

    public Integer getDialingCode() {
        return dialingCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFlagName() {
        return flagName;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, displayName);
    }

    public void setDialingCode(Integer dialingCode) {
        this.dialingCode = dialingCode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFlagName(String flagName) {
        this.flagName = flagName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the display name alone, or null when no name was set.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
