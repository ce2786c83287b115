/*
 * Holds the figures of a repatriated allowance as three Strings from Gson: total, used and
 * remaining.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RepatriatedAllowance implements Serializable {

    /**
     * No arithmetic ties these fields together here; remaining is taken as sent, not derived as
     * total minus used.
     */
    @SerializedName("remaining")
    private String remaining;

    @SerializedName("total")
    private String total;

    @SerializedName("used")
    private String used;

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
