/*
 * A user's tax residence, read with getters and filled with setters so it can be both received and
 * sent. The keys tax_number and has_us_indicators map onto the camel-case fields.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The tax residence of a user: country, tax number, and whether there are US indicators.
 */
public class TaxInformation implements Serializable {

    /**
     * id is an int, so it reads 0 when absent, and it has no setter.
     */
    private int id;

    private String country;

    @SerializedName("tax_number")
    private String taxNumber;

    private String ccy;

    /**
     * hasUsIndicators is a String, not a boolean, so it holds whatever text is set or received.
     */
    @SerializedName("has_us_indicators")
    private String hasUsIndicators;

    public int getId() {
        return id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public String getHasUsIndicators() {
        return hasUsIndicators;
    }

    public void setHasUsIndicators(String hasUsIndicators) {
        this.hasUsIndicators = hasUsIndicators;
    }
}
