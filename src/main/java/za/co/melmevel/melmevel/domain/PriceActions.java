package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The average price stays a string as delivered, and date is not parsed into a date type.
 */
public class PriceActions implements Serializable {

    @SerializedName("price_average")
    private String averagePrice;

    @SerializedName("date")
    private String date;

    /**
     * Defaults to 0 when the key is missing, so an absent index looks the same as the first one.
     */
    @SerializedName("index")
    private int index;

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getDate() {
        return date;
    }

    public int getIndex() {
        return index;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
