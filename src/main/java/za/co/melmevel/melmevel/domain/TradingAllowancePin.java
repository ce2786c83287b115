/*
 * Carries the sarb_pin value as a String, which keeps its characters, including any leading zeros,
 * exactly as given; null until set.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradingAllowancePin implements Serializable {
    @SerializedName("sarb_pin")
    private String sarbPin;

    public String getSarbPin() {
        return sarbPin;
    }

    public void setSarbPin(String sarbPin) {
        this.sarbPin = sarbPin;
    }
}
