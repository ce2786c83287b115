/*
 * Groups three allowance objects, keyed fia, repatriated and sda, with a total kept under the key
 * total as a String.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradingAllowances implements Serializable {

    /**
     * Each allowance field stays null when its JSON key is missing, so callers check it before
     * reading into it.
     */
    @SerializedName("fia")
    private FiaAllowance fiaAllowance;

    @SerializedName("repatriated")
    private RepatriatedAllowance repatriatedAllowance;

    @SerializedName("sda")
    private SdaAllowance sdaAllowance;

    /**
     * Stored exactly as received or set and not derived from the three allowance objects, so
     * setting one of them leaves this total unchanged.
     */
    @SerializedName("total")
    private String totalAllowancesBalance;

    public FiaAllowance getFiaAllowance() {
        return fiaAllowance;
    }

    public RepatriatedAllowance getRepatriatedAllowance() {
        return repatriatedAllowance;
    }

    public SdaAllowance getSdaAllowance() {
        return sdaAllowance;
    }

    public String getTotalAllowancesBalance() {
        return totalAllowancesBalance;
    }

    public void setFiaAllowance(FiaAllowance fiaAllowance) {
        this.fiaAllowance = fiaAllowance;
    }

    public void setRepatriatedAllowance(RepatriatedAllowance repatriatedAllowance) {
        this.repatriatedAllowance = repatriatedAllowance;
    }

    public void setSdaAllowance(SdaAllowance sdaAllowance) {
        this.sdaAllowance = sdaAllowance;
    }

    public void setTotalAllowancesBalance(String totalAllowancesBalance) {
        this.totalAllowancesBalance = totalAllowancesBalance;
    }
}
