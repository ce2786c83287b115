package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Investment tax data
 */
public class InvestmentTaxData implements Serializable {

    @SerializedName("index")
    private int index;
    /**
     * These keys use hyphens rather than the underscores used elsewhere. "country-name" fills the
     * field called country.
     */
    @SerializedName("country-code")
    private String countryCode;
    @SerializedName("country-name")
    private String country;
    @SerializedName("tax-number")
    private String taxNumber;

    /**
     * Constructor
     * @param index
     * @param countryCode
     * @param country
     * @param taxNumber
     */
    public InvestmentTaxData(int index, String countryCode, String country, String taxNumber) {
        // Values are stored as passed, with no null or format checks. Gson uses the no-argument
        // constructor below when it builds this from JSON.
        this.index = index;
        this.countryCode = countryCode;
        this.country = country;
        this.taxNumber = taxNumber;
    }

    /**
     * Get Country
     * @return
     */
    public String getCountry() {
        return country;
    }

    /**
     * Get Country Code
     * @return
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Get Index
     * @return
     */
    public int getIndex() {
        return index;
    }

    /**
     * Get Tax Number
     * @return
     */
    public String getTaxNumber() {
        return taxNumber;
    }

    /**
     * Set Country
     * @param country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Set country code
     * @param countryCode
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Set Index
     * @param index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Set tax number
     * @param taxNumber
     */
    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    /**
     * Empty constructor
     */
    public InvestmentTaxData() {
    }
}
