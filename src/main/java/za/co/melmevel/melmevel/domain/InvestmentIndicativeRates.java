/*
 * Holds one security's name, ticker and daily change percentage as Gson reads them from JSON, with
 * SerializedName mapping snake_case keys to fields; the accessors only read and write those
 * fields.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvestmentIndicativeRates implements Serializable {
    /**
     * Kept as received text; any arithmetic on it must parse it first.
     */
    @SerializedName("daily_change_percentage")
    private String dailyChangePercentage;
    @SerializedName("name")
    private String name;
    @SerializedName("ticker")
    private String ticker;

    public String getDailyChangePercentage() {
        return dailyChangePercentage;
    }

    public String getName() {
        return name;
    }

    public String getTicker() {
        return ticker;
    }

    public void setDailyChangePercentage(String dailyChangePercentage) {
        this.dailyChangePercentage = dailyChangePercentage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }
}
