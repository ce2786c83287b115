/*
 * Holds the result that Gson reads for a W8Ben acceptance: a success flag and the accepted-at
 * value, which stays an unparsed string taken from the key w8ben_accepted_at.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class W8BenAcceptanceResult implements Serializable {

    @SerializedName("success")
    private boolean success;

    @SerializedName("w8ben_accepted_at")
    private String w8BenAcceptedAt;

    public String getW8BenAcceptedAt() {
        return w8BenAcceptedAt;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setW8BenAcceptedAt(String w8BenAcceptedAt) {
        this.w8BenAcceptedAt = w8BenAcceptedAt;
    }
}
