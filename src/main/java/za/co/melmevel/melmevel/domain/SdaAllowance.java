/*
 * Holds an SDA allowance as three Strings: used, remaining and total.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SdaAllowance implements Serializable {

    @SerializedName("remaining")
    private String remaining;

    @SerializedName("used")
    private String used;

    /**
     * total starts as "1000000.00" when the default constructor runs. Gson can use that
     * constructor here, so the default survives when the JSON has no total key, and a present key
     * replaces it.
     */
    @SerializedName("total")
    private String total ="1000000.00";

    public String getRemaining() {
        return remaining;
    }

    public String getTotal() {
        return total;
    }

    public String getUsed() {
        return used;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUsed(String used) {
        this.used = used;
    }
}
