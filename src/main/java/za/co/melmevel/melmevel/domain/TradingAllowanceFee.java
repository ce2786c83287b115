/*
 * Holds the fia_fee value from JSON as a String, so any numeric use needs parsing first; null
 * until set.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradingAllowanceFee implements Serializable {
    @SerializedName("fia_fee")
    private String fiaFee;

    public String getFiaFee() {
        return fiaFee;
    }

    public void setFiaFee(String fiaFee) {
        this.fiaFee = fiaFee;
    }
}
