/*
 * Holds an allowance summary read from JSON through Gson: total, used and remaining amounts, an
 * expiry, a status and an expired flag. The amounts and the expiry are strings set independently,
 * so nothing here ensures that used plus remaining equals total.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FiaAllowance implements Serializable {

    /**
     * A primitive boolean, false when absent, and not derived from the expiry string.
     */
    @SerializedName("expired")
    private boolean expired;

    @SerializedName("expiry")
    private String expiry;

    @SerializedName("remaining")
    private String remaining;

    @SerializedName("status")
    private String status;

    /**
     * Parse before comparing, because as strings "9" sorts after "10".
     */
    @SerializedName("total")
    private String total;

    @SerializedName("used")
    private String used;

    public FiaAllowance() {
    }

    public String getExpiry() {
        return expiry;
    }

    public String getRemaining() {
        return remaining;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    public String getUsed() {
        return used;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUsed(String used) {
        this.used = used;
    }
}
