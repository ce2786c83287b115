/*
 * A title paired with a map of String keys to Double rates, plus a single currency and rate kept
 * as strings and set separately. Unlike the other models here, it is not Serializable and carries
 * no JSON key mappings.
 */
package za.co.melmevel.melmevel.domain;

import java.util.Map;

public class GlobalViewIndicativeRateModel {
    private Map<String, Double> mRates;
    private String mTitle;
    private String currency;
    private String rate;


    /**
     * Sets only the map and the title; currency and rate stay null until their setters run.
     */
    public GlobalViewIndicativeRateModel(Map<String, Double> mRates, String mTitle) {
        this.mRates = mRates;
        this.mTitle = mTitle;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRate() {
        return rate;
    }

    /**
     * Returns the stored map itself, so changes made through it are seen by every holder of this
     * model.
     */
    public Map<String, Double> getmRates() {
        return mRates;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setmRates(Map<String, Double> mRates) {
        this.mRates = mRates;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
