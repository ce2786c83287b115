/*
 * Holds one point of a forex graph, a date and an average, both kept as strings from JSON, so
 * callers must parse them before numeric or date use.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForexGraphValues implements Serializable {

    @SerializedName("average")
    private String average;

    @SerializedName("date")
    private String date;

    public ForexGraphValues() {
    }

    public String getAverage() {
        return average;
    }

    public String getDate() {
        return date;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
