/*
 * Holds one status string per currency code (AUD, BWP, EUR, GBP, USD, ZAR) plus a
 * has_us_indicators value, filled by Gson from JSON keyed by those exact names; each accessor
 * touches only its own field, so nothing here checks or combines the statuses.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvestmentsAccountStatus implements Serializable {
    /**
     * Gson matches keys by exact name, so the JSON must use the upper-case code; a missing key
     * leaves the field null.
     */
    @SerializedName("AUD")
    private String audInvestmentStatus;
    @SerializedName("BWP")
    private String bwpInvestmentStatus;
    @SerializedName("EUR")
    private String eurInvestmentStatus;
    @SerializedName("GBP")
    private String gbpInvestmentStatus;
    /**
     * Stored as a String rather than a boolean, so callers compare text instead of testing a flag.
     */
    @SerializedName("has_us_indicators")
    private String hasUsIndicators;
    @SerializedName("USD")
    private String usdInvestmentStatus;
    @SerializedName("ZAR")
    private String zarInvestmentStatus;

    public String getAudInvestmentStatus() {
        return audInvestmentStatus;
    }

    public String getBwpInvestmentStatus() {
        return bwpInvestmentStatus;
    }

    public String getEurInvestmentStatus() {
        return eurInvestmentStatus;
    }

    public String getGbpInvestmentStatus() {
        return gbpInvestmentStatus;
    }

    public String getUsdInvestmentStatus() {
        return usdInvestmentStatus;
    }

    public String getZarInvestmentStatus() {
        return zarInvestmentStatus;
    }

    /**
     * Named like a boolean test but returns the raw string, which is null when the key was absent.
     */
    public String hasUsIndicators() {
        return hasUsIndicators;
    }

    public void setAudInvestmentStatus(String audInvestmentStatus) {
        this.audInvestmentStatus = audInvestmentStatus;
    }

    public void setBwpInvestmentStatus(String bwpInvestmentStatus) {
        this.bwpInvestmentStatus = bwpInvestmentStatus;
    }

    public void setEurInvestmentStatus(String eurInvestmentStatus) {
        this.eurInvestmentStatus = eurInvestmentStatus;
    }

    public void setGbpInvestmentStatus(String gbpInvestmentStatus) {
        this.gbpInvestmentStatus = gbpInvestmentStatus;
    }

    public void setHasUsIndicators(String hasUsIndicators) {
        this.hasUsIndicators = hasUsIndicators;
    }

    public void setUsdInvestmentStatus(String usdInvestmentStatus) {
        this.usdInvestmentStatus = usdInvestmentStatus;
    }

    public void setZarInvestmentStatus(String zarInvestmentStatus) {
        this.zarInvestmentStatus = zarInvestmentStatus;
    }
}
